/*
 * Tests three coroutine pieces under Robolectric. DispatcherSuspendBlock dispatches through a
 * shared DispatchScope at a priority picked by its index. ReadChannelGate's suspending waits are
 * woken by closeSource and cancelSource. SessionRelay keeps at most one pending session built from
 * Main-phase button events.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    /**
     * Every block's invoke gets this empty receiver; no test here reads anything from it.
     */
    private val scrollScope = object : ScopeValue {}

    @Test
    fun dispatchBlockPreemptsByItsPriority() = runBlocking {
        val scope = DispatchScope()
        // UNDISPATCHED runs the block at once up to its first suspension, so userWork already
        // holds the scope when the next dispatch comes. awaitCancellation then keeps it active
        // until something preempts it.
        val userWork = launch(start = CoroutineStart.UNDISPATCHED) {
            DispatcherSuspendBlock(scope, 1).invoke(scrollScope)
            awaitCancellation()
        }
        // Index 0 dispatches at Default, which is lower than the UserInput work that is running,
        // so DispatchScope.dispatch throws. The nested runBlocking gives that dispatch a Job of
        // its own, distinct from userWork's.
        assertThrows(CancellationException::class.java) {
            runBlocking { DispatcherSuspendBlock(scope, 0).invoke(scrollScope) }
        }
        assertTrue("a Default dispatch leaves UserInput work running", userWork.isActive)

        // Index 2 dispatches at UserInput, the same priority as userWork, so the compare-and-set
        // succeeds and the held job is cancelled; isCancelled is already true before that job
        // finishes.
        DispatcherSuspendBlock(scope, 2).invoke(scrollScope)
        assertTrue("any other index dispatches at UserInput and cancels it", userWork.isCancelled)
    }

    @Test
    fun gateWakesItsReaderOnCloseOrCancel() = runBlocking {
        // The gate is built over a Density with density 2 and font scale 1.5, and getDensity
        // passes the density through.
        val gate = ReadChannelGate(object : Density {
            override fun getDensity() = 2f
            override fun getFontScale() = 1.5f
        })
        assertEquals(2f, gate.getDensity())

        // UNDISPATCHED lets awaitClosed suspend before isCompleted is checked; closeSource then
        // resumes it with true.
        val closed = async(start = CoroutineStart.UNDISPATCHED) { gate.awaitClosed() }
        assertFalse(closed.isCompleted)
        gate.closeSource()
        assertTrue(closed.await())
        assertTrue("a set flag returns at once", gate.awaitClosed())

        // drainSuspending stays suspended until cancelSource is called. Afterwards both flags are
        // clear, so the next awaitClosed suspends again and the next cancelSource resumes it with
        // false.
        val drained = async(start = CoroutineStart.UNDISPATCHED) { gate.drainSuspending() }
        assertFalse(drained.isCompleted)
        gate.cancelSource()
        drained.await()

        val cancelled = async(start = CoroutineStart.UNDISPATCHED) { gate.awaitClosed() }
        assertFalse("drain cleared both flags", cancelled.isCompleted)
        gate.cancelSource()
        assertFalse(cancelled.await())
    }

    @Test
    fun relayKeepsOnePendingSessionFromMainPhaseButtons() {
        val relay = SessionRelay()
        // The relay is given a fresh Channel before any button event reaches it.
        relay.channel = Channel()
        // In the Main phase, code 7 opens no session, code 4 opens one, a repeated 4 keeps the
        // same instance, and code 5 or onCancel clears it.
        relay.onButtonEvent(Event(7), Phase.Main, 0L)
        assertNull(relay.pending)

        relay.onButtonEvent(Event(4), Phase.Main, 1L)
        val session = relay.pending!!
        relay.onButtonEvent(Event(4), Phase.Main, 2L)
        assertSame("one pending session at a time", session, relay.pending)
        relay.onButtonEvent(Event(5), Phase.Main, 3L)
        assertNull(relay.pending)

        relay.onButtonEvent(Event(4), Phase.Main, 4L)
        relay.onCancel()
        assertNull(relay.pending)
    }
}
