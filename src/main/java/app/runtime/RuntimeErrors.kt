/*
 * fail always throws IllegalStateException, so callers can use it as an expression.
 */
package app.runtime

object RuntimeErrors {
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
