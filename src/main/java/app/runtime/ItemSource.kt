package app.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemSource(val items: List<Any?>) {
    fun collect(scope: CoroutineScope, collector: ItemCollector, continuation: Aa.d_2) {
        scope.launch {
            items.forEach { collector.emit(it) }
            continuation.resumeWith(Unit)
        }
    }
}
