/*
 * Tests ScopedDensity built over a LayoutScope that wraps the test's coroutine scope. It covers
 * unit conversion through the owner, the centre offset for a touch target, suspension in
 * awaitPass, withTimeoutOrNull, and resumeWith leaving the owner's handler list.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ScopedDensityTest {
    /**
     * Packs two floats into one Long by their raw bits, width in the high 32 bits and height in
     * the low.
     */
    private fun dpSize(width: Float, height: Float) = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)

    /**
     * The default size packs 40 and 30 as plain integers, not float bits; the touch size is 48 x
     * 48.
     */
    private fun owner(scope: CoroutineScope, size: Long = (40L shl 32) or 30L, density: Float = 1f) =
        LayoutScope(density, 1.5f, size, LayoutNode(ViewSettings(dpSize(48f, 48f))), scope)

    /**
     * The completion wraps a continuation that does nothing, so no real caller is resumed.
     */
    private fun CoroutineScope.scoped(owner: LayoutScope): ScopedDensity {
        val completion = OuterContinuation(1, suspendedCaller())
        return ScopedDensity(owner, completion)
    }

    private fun CoroutineScope.suspendedCaller() = kotlin.coroutines.Continuation<Any?>(coroutineContext) {}

    private suspend fun ScopedDensity.awaitMain(): Any? = suspendCoroutineUninterceptedOrReturn { awaitPass(Phase.Main, it) }

    @Test
    fun convertsThroughItsOwner() = runBlocking {
        val scope = scoped(owner(this, density = 2f))
        // With density 2, toPx and fromPx both turn 10 into 20, while fromDp turns 20 into 10.
        assertEquals(20, scope.toPx(10f))
        assertEquals(20f, scope.fromPx(10f))
        assertEquals(10f, scope.fromDp(20f))
    }

    @Test
    fun centerOffsetIsHalfTheMissingTouchSize() = runBlocking {
        // A 40 x 30 size is 8 and 18 short of 48 x 48, and half of each gives (4, 9). At 60 x 50
        // nothing is missing, so the offset is (0, 0).
        assertEquals(dpSize(4f, 9f), scoped(owner(this)).centerOffset())
        assertEquals(dpSize(0f, 0f), scoped(owner(this, size = (60L shl 32) or 50L)).centerOffset())
    }

    @Test
    fun awaitPassSuspendsUntilResumed() = runBlocking {
        val scope = scoped(owner(this))
        // UNDISPATCHED makes awaitPass set awaiter before the test resumes it with "pressed".
        val event = async(start = CoroutineStart.UNDISPATCHED) {
            suspendCoroutineUninterceptedOrReturn<Any?> { scope.awaitPass(Phase.Main, it) }
        }
        assertFalse(event.isCompleted)
        scope.awaiter!!.resumeWith("pressed")
        assertEquals("pressed", event.await())
    }

    @Test
    fun withTimeoutOrNullGivesNullOnlyWhenTheWaitRunsOut() = runBlocking {
        val scope = scoped(owner(this))
        // A block stuck in awaitMain runs out after 30 ms and gives null, while one that returns
        // at once gives its value. No child job is left active afterwards.
        assertNull(scope.withTimeoutOrNull(30L) { (this as ScopedDensity).awaitMain() })
        assertEquals("done", scope.withTimeoutOrNull(10_000L) { "done" })
        assertTrue("the timer is cancelled", coroutineContext[Job]!!.children.none { it.isActive })
    }

    @Test
    fun resumeWithLeavesTheHandlerListFirst() = runBlocking {
        val owner = owner(this)
        lateinit var scope: ScopedDensity
        // The async's own continuation becomes the completion, and the scope is added to its
        // owner's handlers before getResult is returned.
        val result = async(start = CoroutineStart.UNDISPATCHED) {
            suspendCoroutineUninterceptedOrReturn<Any?> { caller ->
                val completion = OuterContinuation(1, caller)
                scope = ScopedDensity(owner, completion)
                owner.handlers.add(scope)
                completion.getResult()
            }
        }
        // resumeWith removes the scope from handlers and passes "finished" on to the suspended
        // caller.
        scope.resumeWith("finished")
        assertTrue(owner.handlers.isEmpty())
        assertEquals("finished", result.await())
    }
}
