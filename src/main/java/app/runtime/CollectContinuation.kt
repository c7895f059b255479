package app.runtime

import kotlinx.coroutines.CoroutineScope

/**
 * A two-state machine. Label 0 starts the collection, and label 1 finishes when the coroutine is
 * resumed.
 */
class CollectContinuation(
    val source: ItemSource,
    val collector: ItemCollector,
    completion: Aa.d_2
) : Ca.j_2(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0
    var item: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Aa.d_2, value as CoroutineScope) as CollectContinuation)
            .invokeSuspend(Unit)
    }

    override fun create(
        completion: Aa.d_2,
        value: Any?
    ): Aa.d_2 {
        // A fresh instance per call keeps label at 0 for each run. item carries the CoroutineScope
        // into invokeSuspend.
        val r = CollectContinuation(source, collector, completion)
        r.item = value
        return r
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                r4.c_2.w(result)
                val value = item as CoroutineScope
                // The label is advanced before collect is called, so a resume lands in state 1
                // rather than restarting.
                label = 1
                source.collect(value, collector, this)
                // Suspend
                return Ba.a_2.COROUTINE_SUSPENDED
            }

            1 -> {
                r4.c_2.w(result)
                // Done
                return Unit
            }
        }
        // If something else, throw
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
