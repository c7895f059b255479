package Ca

import Aa.d_2
import Ba.a_2

/** A suspending block of the given arity; a finished step's result goes on to completion. */
abstract class j_2(val arity: Int, val completion: d_2) : d_2 {
    abstract fun create(completion: d_2, value: Any?): d_2

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Any?) {
        val outcome = invokeSuspend(result)
        if (outcome != a_2.COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}
