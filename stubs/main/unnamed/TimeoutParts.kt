// Stand-ins for the kotlinx.coroutines internals that withTimeoutOrNull and startTimeoutCoroutine
// call: the timeout coroutine (a job whose timer cancels it with its own timeout exception), the
// completed-exceptionally state, the context's timer, and the state sentinels.
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

class TimeoutCancellationException(message: String, val coroutine: Any?) : CancellationException(message)

class CompletedExceptionally(val cause: Throwable)

object COMPLETING_WAITING_CHILDREN

fun Any?.unboxState(): Any? = this

/** Runs a task after a time, on one timer thread. */
object TimerDelay {
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "timeouts").apply { isDaemon = true } }

    fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val task = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        return DisposableHandle { task.cancel(false) }
    }
}

val CoroutineContext.delay: TimerDelay get() = TimerDelay

class TimeoutCoroutine<U, T>(val time: Long, val uCont: Continuation<U>) : CoroutineScope, Continuation<T>, Runnable {
    private val job = Job(uCont.context[Job])
    @Volatile private var timedOut: TimeoutCancellationException? = null

    override val context: CoroutineContext = uCont.context + job
    override val coroutineContext get() = context

    fun disposeOnCompletion(handle: DisposableHandle) {
        job.invokeOnCompletion { handle.dispose() }
    }

    /** The timer fired: the block's work is cancelled with this coroutine's own timeout. */
    override fun run() {
        val cause = TimeoutCancellationException("Timed out waiting for $time ms", this)
        timedOut = cause
        job.cancel(cause)
    }

    /** Completes with [proposed] (a value or CompletedExceptionally); a timeout that came first wins. */
    fun makeCompletingOnce(proposed: Any?): Any? {
        timedOut?.let { return CompletedExceptionally(it) }
        if (job.children.any { it.isActive }) {
            job.complete()
            job.invokeOnCompletion { finish(it?.let(::CompletedExceptionally) ?: proposed) }
            return COMPLETING_WAITING_CHILDREN
        }
        job.complete()
        return proposed
    }

    override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.exceptionOrNull()?.let(::CompletedExceptionally) ?: result.getOrNull())
        if (state !== COMPLETING_WAITING_CHILDREN) finish(state)
    }

    @Suppress("UNCHECKED_CAST")
    private fun finish(state: Any?) =
        uCont.resumeWith(if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as U))
}
