/*
 * Checks CollectContinuation, a suspend step that collects an ItemSource into an ItemCollector and
 * then resumes its completion. One test runs it inside runBlocking; the other resumes it by hand,
 * once with a failure and once with a label set directly.
 */
package app.runtime

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CollectContinuationTest {
    @Test
    fun itemsReachTheCollectorThenCompletionResumes() {
        val collector = ItemCollector()
        val resumed = mutableListOf<Any?>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { resumed.add(it.getOrThrow()) }
        // runBlocking returns only after the job launched by ItemSource.collect in this scope
        // ends, so the items and the resume are in place for the asserts below.
        runBlocking {
            val step = CollectContinuation(ItemSource(listOf(1, "two", null)), collector, completion)
            // invoke reports COROUTINE_SUSPENDED because the emission happens later, in the
            // launched job.
            assertEquals(COROUTINE_SUSPENDED, step.invoke(this, completion))
        }
        assertEquals(listOf(1, "two", null), collector.items)
        assertEquals(listOf(Unit), resumed)
    }

    @Test
    fun failedOrUnknownStepsThrow() {
        val completion = Continuation<Any?>(EmptyCoroutineContext) {}
        val step = CollectContinuation(ItemSource(emptyList()), ItemCollector(), completion)
        val failure = IOException("gone")
        // The failure comes back out of resumeWith as the same instance, not wrapped.
        val thrown = assertThrows(IOException::class.java) { step.resumeWith(Result.failure(failure)) }
        assertEquals(failure, thrown)
        // Setting label to 2 directly must make invokeSuspend throw with exactly this message.
        step.label = 2
        val e = assertThrows(IllegalStateException::class.java) { step.invokeSuspend(Result.success(Unit)) }
        assertEquals("call to 'resume' before 'invoke' with coroutine", e.message)
    }
}
