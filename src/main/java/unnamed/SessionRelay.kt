/*
 * Turns main-phase button events into session start and stop events on channel, and tracks the one
 * open session in pending. Code 4 starts a session and code 5 stops it. The cancel and stop paths
 * emit a CancelEvent and clear pending. channel is lateinit and must be set before any of these
 * paths run.
 */
package unnamed

import kotlinx.coroutines.launch

class SessionRelay : ScopedNode(), ButtonListener {

    internal var pending: PendingSession? = null
    internal lateinit var channel: Channel

    /**
     * tryEmit does not suspend, so lifecycle callbacks can call it; pending is cleared whatever
     * tryEmit returns.
     */
    fun cancelPending() {
        pending?.let {
            channel.tryEmit(CancelEvent(it))
            pending = null
        }
    }

    override fun onCancel() =
        cancelPending()

    override fun onButtonEvent(event: Event, phase: Phase, ts: Long) {
        when (phase) {
            Phase.Main -> {
                when (event.code) {
                    4 -> {
                        coroutineScope.launch { startSession() }
                    }
                    5 -> {
                        coroutineScope.launch { stopSession() }
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    override fun onStop() =
        cancelPending()

    internal suspend fun startSession() {
        // A second start while a session is open emits nothing.
        if (pending == null) {
            PendingSession().let {
                channel.emit(it)
                // pending is set only after emit returns.
                pending = it
            }
        }
    }

    internal suspend fun stopSession() =
        pending?.let {
            channel.emit(CancelEvent(it))
            pending = null
        } ?: Unit
}
