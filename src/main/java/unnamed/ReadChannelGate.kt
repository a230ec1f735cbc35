package unnamed

/**
 * Delegates every Density member to source and adds one close-or-cancel signal that a single
 * suspended reader can wait for.
 */
class ReadChannelGate(private val source: Density) : Density by source {
    private var cancelled = false
    private var closed = false
    private val waiters = WaiterQueue()

    /**
     * Returns at once if either flag is already set, and returns false after a cancel that came
     * without a close.
     */
    suspend fun awaitClosed(): Boolean {
        if (!cancelled && !closed) {
            waiters.await()
            waiters.wake(null)
        }
        return closed
    }

    /**
     * Marks this gate closed and wakes up a reader suspended in [awaitClosed].
     */
    fun closeSource() {
        closed = true
        if (waiters.isNotEmpty()) waiters.wake(null)
    }

    /**
     * Marks this gate cancelled and wakes up a reader suspended in [awaitClosed].
     */
    fun cancelSource() {
        cancelled = true
        if (waiters.isNotEmpty()) waiters.wake(null)
    }

    /**
     * Waits on [waiters], then clears the closed and cancelled flags.
     */
    suspend fun drainSuspending() {
        waiters.await()
        closed = false
        cancelled = false
    }
}
