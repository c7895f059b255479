/*
 * Replays a fixed list into a collector, then resumes the continuation with Unit.
 */
package app.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ItemSource(val items: List<Any?>) {
    fun collect(scope: CoroutineScope, collector: ItemCollector, continuation: Continuation<Any?>) {
        // collect returns at once; emission runs later on the scope's dispatcher.
        scope.launch {
            items.forEach { collector.emit(it) }
            continuation.resume(Unit)
        }
    }
}
