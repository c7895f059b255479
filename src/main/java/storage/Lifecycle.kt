/*
 * update calls observers in the order they were added; a throwing observer stops the rest.
 */
package storage

class Lifecycle {
    val observers = mutableListOf<() -> Unit>()

    fun update() = observers.forEach { it() }
}
