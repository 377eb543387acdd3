/*
 * Checks two pieces of coroutine code: a context chain built from CombinedContext nodes, and a
 * MeasurementManager that forwards suspend calls to an Api it is given. The first test links three
 * Tag elements and checks lookup, fold order, string form, key removal and order-free equality.
 * The second gives the manager a fake Api whose four methods each yield before answering, so every
 * call suspends. It then checks that answers and arguments pass through unchanged and in call
 * order.
 */
package coroutines.context

import android.net.Uri
import android.view.InputEvent
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import measurement.register.*
import measurement.web.registerWebSource
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest

/** The coroutine parts of the first commit: CombinedContext and the measurement extensions. */
@RunWith(RobolectricTestRunner::class)
class CoroutinePartsTest {
    /**
     * The key is given per instance, so two tags can share one, as a and a2 do; toString yields
     * the name that the bracketed string checks read.
     */
    private class Tag(override val key: CoroutineContext.Key<*>, val name: String) : CoroutineContext.Element {
        override fun toString() = name
    }

    private object A : CoroutineContext.Key<Tag>
    private object B : CoroutineContext.Key<Tag>
    private object C : CoroutineContext.Key<Tag>

    @Test
    fun combinedContextLooksUpFoldsRemovesAndComparesByElements() {
        val a = Tag(A, "a")
        val b = Tag(B, "b")
        val c = Tag(C, "c")
        /**
         * The element comes first and the rest of the chain second; fold and toString visit the
         * innermost first, so abc reads a, b, c.
         */
        val ab = CombinedContext(b, a)
        val abc = CombinedContext(c, ab)
        assertSame(a, abc[A])
        assertSame(c, abc[C])
        assertNull(ab[C])
        val newer = Tag(A, "a2")
        /**
         * An outer element shadows an inner one under the same key.
         */
        assertSame(newer, CombinedContext(newer, ab)[A])

        assertEquals("abc", abc.fold("") { acc, element -> acc + (element as Tag).name })
        assertEquals("[a, b, c]", abc.toString())

        /**
         * Removing an absent key returns the same chain instance; removing from a two-node chain
         * leaves the bare element.
         */
        assertSame(abc, abc.minusKey(ContinuationInterceptor))
        assertSame(ab, abc.minusKey(C))
        assertSame(b, ab.minusKey(A))
        assertEquals("[b, c]", abc.minusKey(A).toString())

        /**
         * Equality and hashCode go by the set of elements, not nesting order.
         */
        val reordered = CombinedContext(a, CombinedContext(c, b))
        assertEquals(abc, reordered)
        assertEquals(abc.hashCode(), reordered.hashCode())
        assertNotEquals(abc, ab)
        assertNotEquals(abc, CombinedContext(newer, CombinedContext(c, b)))
    }

    @Test
    fun measurementCallsReachTheApiAndReturnItsAnswer() = runBlocking<Unit> {
        val calls = mutableListOf<Any?>()
        val manager = MeasurementManager(object : MeasurementManager.Api {
            override suspend fun getMeasurementApiStatus(): Any? = yield().let { 1 }

            override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
                yield()
                calls.addAll(listOf(uri, inputEvent))
            }

            override suspend fun registerTrigger(uri: Uri) {
                yield()
                calls.add(uri)
            }

            override suspend fun registerWebSource(request: WebSourceRegistrationRequest): Any? = yield().let { request }
        })
        val source = Uri.parse("https://ads.example/source")
        val trigger = Uri.parse("https://ads.example/trigger")
        val request = WebSourceRegistrationRequest()
        assertEquals(1, manager.getMeasurementApiStatus())
        manager.registerSource(source, null)
        manager.registerTrigger(trigger)
        assertSame(request, manager.registerWebSource(request))
        // The null input event is recorded too, in order.
        assertEquals(listOf(source, null, trigger), calls)
    }
}
