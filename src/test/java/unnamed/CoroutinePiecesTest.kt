package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    private val scrollScope = object : ScopeValue {}

    @Test
    fun dispatchBlockPreemptsByItsPriority() = runBlocking {
        val scope = DispatchScope()
        val started = CompletableDeferred<Unit>()
        val userWork = launch { scope.dispatch(DispatcherType.UserInput) { started.complete(Unit); awaitCancellation() } }
        started.await()

        assertThrows(CancellationException::class.java) {
            runBlocking { DispatcherSuspendBlock(scope, 0).invoke(scrollScope) }
        }
        assertTrue("a Default dispatch leaves UserInput work running", userWork.isActive)

        DispatcherSuspendBlock(scope, 1).invoke(scrollScope)
        assertTrue("a UserInput dispatch cancels it", userWork.isCancelled)
        DispatcherSuspendBlock(scope, 0).invoke(scrollScope)
    }

    @Test
    fun gateWakesItsReaderOnCloseOrCancel() = runBlocking {
        val gate = ReadChannelGate(object : Density {
            override fun getDensity() = 2f
            override fun getFontScale() = 1.5f
        })
        assertEquals(2f, gate.getDensity())

        val closed = async(start = CoroutineStart.UNDISPATCHED) { gate.awaitClosed() }
        assertFalse(closed.isCompleted)
        gate.closeSource()
        assertTrue(closed.await())
        assertTrue("a set flag returns at once", gate.awaitClosed())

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
    fun relayEmitsSessionsOnMainPhaseButtons() = runBlocking {
        val relay = SessionRelay()
        relay.channel = Channel()
        val events = mutableListOf<Any>()
        val collecting = launch(Dispatchers.Unconfined) { relay.channel.events.collect { events.add(it) } }

        relay.onButtonEvent(Event(4), Phase.Initial, 0L)
        relay.onButtonEvent(Event(7), Phase.Main, 0L)
        assertTrue(events.isEmpty())

        relay.onButtonEvent(Event(4), Phase.Main, 0L)
        relay.onButtonEvent(Event(4), Phase.Main, 1L)
        assertEquals("one pending session at a time", 1, events.size)
        val session = events[0] as PendingSession
        relay.onButtonEvent(Event(5), Phase.Main, 2L)
        assertSame(session, (events[1] as CancelEvent).session)
        relay.onButtonEvent(Event(5), Phase.Main, 3L)
        assertEquals(2, events.size)

        relay.onButtonEvent(Event(4), Phase.Main, 4L)
        relay.onCancel()
        assertSame(events[2], (events[3] as CancelEvent).session)
        relay.onButtonEvent(Event(4), Phase.Main, 5L)
        relay.onStop()
        relay.onStop()
        assertEquals(6, events.size)
        assertSame(events[4], (events[5] as CancelEvent).session)
        yield()
        collecting.cancel()
    }
}
