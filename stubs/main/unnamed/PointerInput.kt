// Stand-ins for Compose's modifier node, pointer events and passes, and the interaction source
// that press and cancel interactions are emitted to.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow

enum class Phase { Main }

class Event(val code: Int)

interface ButtonListener {
    fun onButtonEvent(event: Event, phase: Phase, ts: Long)

    fun onCancel()
}

abstract class ScopedNode {
    var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    open fun onStop() {}
}

class PendingSession

class CancelEvent(val session: PendingSession)

class Channel {
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    suspend fun emit(event: Any) = flow.emit(event)

    fun tryEmit(event: Any): Boolean = flow.tryEmit(event)
}
