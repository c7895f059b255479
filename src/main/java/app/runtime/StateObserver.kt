/*
 * Links one observer to a CompositionHost and forwards invalidations to that host until disposed.
 * isPending and dispatch both go through owner, so once dispose clears it, isPending is false and
 * dispatch returns IGNORED. Before dropping its own references, dispose marks the host's
 * invalidation as pending and empties its observations.
 */
package app.runtime

import androidx.compose.runtime.DerivedState
import cleanup.Disposable
import tracking.DerivedValueMap
import tracking.TrackedInstances

class StateObserver(owner: CompositionHost?) : Disposable {
    var flags = 0
    var anchor: SlotAnchor? = null
    var block: Function2<*, *, *>? = null
    var token = 0
    var owner: CompositionHost? = null
    var trackedInstances: TrackedInstances? = null
    var derivedValues: DerivedValueMap? = null

    init {
        this.owner = owner
    }

    fun isPending(): Boolean {
        return if (owner != null) {
            // True only when an owner exists and anchor is both non-null and valid.
            anchor?.isValid() ?: false
        } else false
    }

    fun dispatch(value: Any?): InvalidationOutcome {
        val host = owner ?: return InvalidationOutcome.IGNORED
        // A null result from invalidate is treated the same as having no owner.
        return host.invalidate(this, value) ?: InvalidationOutcome.IGNORED
    }

    override fun dispose() {
        owner?.apply {
            this.invalidationPending = true
            this.observations.clear()
        }
        owner = null
        trackedInstances = null
        derivedValues = null
        block = null
    }

    fun setSkipped(skipped: Boolean) {
        flags = if (skipped) {
            // Set the 0x20 bit
            flags or 32
        } else {
            // Clear the 0x20 bit
            flags and 32.inv()
        }
    }

    companion object {
        @JvmStatic
        fun hasChanged(state: DerivedState<*>, derived: DerivedValueMap): Boolean {
            return state.h().f != derived.get(state)
        }
    }
}
