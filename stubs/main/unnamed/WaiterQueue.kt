// Stand-in for a coroutine library's waiter list: await suspends until a wake resumes it, first
// come first served; a wake with a cause fails the waiter with it.
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class WaiterQueue {
    private val waiters = ArrayDeque<CancellableContinuation<Unit>>()

    fun isNotEmpty(): Boolean = synchronized(this) { waiters.isNotEmpty() }

    suspend fun await() = suspendCancellableCoroutine { waiter ->
        synchronized(this) { waiters.addLast(waiter) }
        waiter.invokeOnCancellation { synchronized(this) { waiters.remove(waiter) } }
    }

    fun wake(cause: Throwable?) {
        val waiter = synchronized(this) { waiters.removeFirstOrNull() } ?: return
        if (cause == null) waiter.resume(Unit) else waiter.resumeWithException(cause)
    }
}
