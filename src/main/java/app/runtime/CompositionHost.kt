/*
 * Records values sent to pending observers and raises one shared flag that an invalidation is due.
 */
package app.runtime

class CompositionHost {
    var invalidationPending = false
    val observations = mutableMapOf<StateObserver, MutableList<Any?>>()

    /** Null when the observer is not pending; else the value is recorded and SCHEDULED. */
    fun invalidate(observer: StateObserver, value: Any?): InvalidationOutcome? {
        if (!observer.isPending()) return null
        // Values append per observer and repeats are kept: two calls with "v" store ["v", "v"].
        observations.getOrPut(observer) { mutableListOf() }.add(value)
        invalidationPending = true
        return InvalidationOutcome.SCHEDULED
    }
}
