/*
 * Checks StateObserver against a real CompositionHost: when it counts as pending, how dispatch
 * maps to host.invalidate, what dispose clears, its skip bit, and derived-state comparison. JUnit
 * makes a new instance for each test, so every test gets a fresh host and an observer with a valid
 * anchor.
 */
package app.runtime

import androidx.compose.runtime.DerivedState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tracking.DerivedValueMap
import tracking.TrackedInstances

class StateObserverTest {
    private val host = CompositionHost()
    private val observer = StateObserver(host).apply { anchor = SlotAnchor() }

    @Test
    fun pendingNeedsOwnerAndValidAnchor() {
        assertTrue(observer.isPending())
        assertFalse(StateObserver(host).isPending())
        assertFalse(StateObserver(null).apply { anchor = SlotAnchor() }.isPending())
        // Clearing the anchor's flag alone is enough to stop the observer being pending.
        observer.anchor!!.valid = false
        assertFalse(observer.isPending())
    }

    @Test
    fun dispatchSchedulesOnlyThroughAPendingObserver() {
        assertEquals(InvalidationOutcome.SCHEDULED, observer.dispatch("v"))
        assertEquals(listOf("v"), host.observations[observer])
        assertTrue(host.invalidationPending)
        // An observer without an anchor records nothing, so the map keeps only the first
        // observer's entry.
        assertEquals(InvalidationOutcome.IGNORED, StateObserver(host).dispatch("w"))
        assertEquals(InvalidationOutcome.IGNORED, StateObserver(null).dispatch("w"))
        assertEquals(1, host.observations.size)
    }

    @Test
    fun disposeFlagsOwnerAndDropsReferences() {
        observer.dispatch("v")
        // Reset so the assert below shows that dispose sets the flag itself.
        host.invalidationPending = false
        observer.trackedInstances = TrackedInstances()
        observer.derivedValues = DerivedValueMap()
        observer.block = { _: Any?, _: Any? -> }
        observer.dispose()
        assertTrue(host.invalidationPending)
        // After dispose the host holds no recorded values for the observer.
        assertTrue(host.observations.isEmpty())
        // The elvis chain gives null only when all four references are null.
        assertNull(observer.owner ?: observer.trackedInstances ?: observer.derivedValues ?: observer.block)
        // With its owner gone, the observer is no longer pending.
        assertEquals(InvalidationOutcome.IGNORED, observer.dispatch("w"))
    }

    @Test
    fun setSkippedChangesOnlyBit0x20() {
        // 0x41 has bit 0x20 clear; setting the bit gives 0x61, clearing it restores 0x41, and the
        // other bits stay as they are.
        observer.flags = 0x41
        observer.setSkipped(true)
        assertEquals(0x61, observer.flags)
        observer.setSkipped(false)
        assertEquals(0x41, observer.flags)
    }

    @Test
    fun hasChangedComparesCurrentValueWithTheMap() {
        var value = 1
        val state = DerivedState { value }
        // The map records 1 as the last value seen for state.
        val map = DerivedValueMap().apply { put(state, 1) }
        assertFalse(StateObserver.hasChanged(state, map))
        // The calculation now gives 2, which differs from the stored 1.
        value = 2
        assertTrue(StateObserver.hasChanged(state, map))
    }
}
