/*
 * Runs listeners in the order they were added; dispatch leaves pending untouched.
 */
package positioning

class PositionedDispatcher {
    var pending: Runnable? = null
    val listeners = mutableListOf<() -> Unit>()

    fun dispatch() = listeners.forEach { it() }
}
