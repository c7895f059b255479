/*
 * Runs ItemSource.collect as a two-step suspendable state machine. invoke builds a fresh copy
 * bound to the given CoroutineScope and starts it. Step 0 hands the copy to collect as its
 * continuation and suspends, and the later resume lands in step 1, which ends the run with Unit.
 */
package app.runtime

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CollectContinuation(
    val source: ItemSource,
    val collector: ItemCollector,
    completion: Continuation<Any?>
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0
    var scope: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value as CoroutineScope)
            as CollectContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun create(
        completion: Continuation<Any?>,
        value: Any?
    ): Continuation<Any?> {
        // A fresh instance per call keeps label at 0 for each run. scope carries the CoroutineScope
        // into invokeSuspend.
        val r = CollectContinuation(source, collector, completion)
        r.scope = value
        return r
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // A failed result is rethrown here and again at step 1, so an error passed to
                // resume ends the coroutine with that error instead of a value.
                result.getOrThrow()
                val value = scope as CoroutineScope
                // label is advanced before collect is called, so a resume from inside collect
                // finds step 1 rather than running step 0 again.
                label = 1
                source.collect(value, collector, this)
                // Suspend
                return COROUTINE_SUSPENDED
            }

            1 -> {
                result.getOrThrow()
                // Done
                return Unit
            }
        }
        // If something else, throw
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
