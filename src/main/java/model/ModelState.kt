/*
 * Three inputs and a result slot; strategy must be set before it is read, or reading throws.
 */
package model

class ModelState {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var result: Any? = null
    lateinit var strategy: Strategy

    fun interface Strategy {
        fun compute(first: Any?, second: Any?, third: Any?): Any?
    }
}
