/*
 * Records emitted items in arrival order, keeping nulls and duplicates.
 */
package app.runtime

class ItemCollector {
    val items = mutableListOf<Any?>()

    fun emit(item: Any?) {
        items.add(item)
    }
}
