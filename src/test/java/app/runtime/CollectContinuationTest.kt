package app.runtime

import Ba.a_2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException

class CollectContinuationTest {
    @Test
    fun itemsReachTheCollectorThenCompletionResumes() {
        val collector = ItemCollector()
        val resumed = mutableListOf<Any?>()
        val completion = Aa.d_2 { resumed.add(it) }
        runBlocking {
            val step = CollectContinuation(ItemSource(listOf(1, "two", null)), collector, completion)
            assertEquals(a_2.COROUTINE_SUSPENDED, step.invoke(this, completion))
        }
        assertEquals(listOf(1, "two", null), collector.items)
        assertEquals(listOf(Unit), resumed)
    }

    @Test
    fun failedOrUnknownStepsThrow() {
        val step = CollectContinuation(ItemSource(emptyList()), ItemCollector()) {}
        val failure = IOException("gone")
        assertEquals(failure, assertThrows(IOException::class.java) { step.resumeWith(failure) })
        step.label = 2
        val e = assertThrows(IllegalStateException::class.java) { step.invokeSuspend(Unit) }
        assertEquals("call to 'resume' before 'invoke' with coroutine", e.message)
    }
}
