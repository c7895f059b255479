/*
 * Subclasses supply create and invokeSuspend; resumeWith drives one step and the step borrows
 * completion's context.
 */
package app.runtime

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A suspending block of the given arity; a finished step's result goes on to completion. */
abstract class SuspendLambda(val arity: Int, val completion: Continuation<Any?>) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion.context

    abstract fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun resumeWith(result: Result<Any?>) {
        // An exception from invokeSuspend escapes resumeWith to its caller, and completion is not
        // resumed then.
        val outcome = invokeSuspend(result)
        // COROUTINE_SUSPENDED means the step will be resumed again later, so completion must wait.
        if (outcome != COROUTINE_SUSPENDED) completion.resumeWith(Result.success(outcome))
    }
}
