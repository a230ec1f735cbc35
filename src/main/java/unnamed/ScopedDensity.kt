/*
 * Wraps a LayoutScope as a density scope that is also a continuation. Unit conversions go to the
 * owner, and resumeWith unregisters this object from owner.handlers before it resumes completion.
 * awaitPass stores the requested phase and a cancellable continuation in awaiter.
 * withTimeoutInternal's timer fails awaiter with EventTimeoutException, and withTimeoutOrNull
 * turns that exception into null.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ScopedDensity(
    private val owner: LayoutScope,
    private val completion: OuterContinuation,
) : DensityScope, Resumable {
    private val delegate: LayoutScope = owner
    var pass: Phase = Phase.Main
    var awaiter: OuterContinuation? = null
    private val emptyContext: EmptyCoroutineContext = EmptyCoroutineContext

    override val context: CoroutineContext
        get() = emptyContext

    val viewSettings: ViewSettings
        get() = requireLayoutNode(owner).viewSettings

    override fun toPx(dp: Float): Int {
        return delegate.toPx(dp)
    }

    override fun toTextUnit(value: Float): Long {
        return delegate.toTextUnit(value)
    }

    override fun toPxFromSize(size: Long): Long {
        return delegate.toPxFromSize(size)
    }

    override fun getDensity(): Float {
        return delegate.getDensity()
    }

    override fun toDpFromInt(value: Int): Float {
        return delegate.toDpFromInt(value)
    }

    override fun resumeWith(result: Any?) {
        // The removal is done under owner.lock, and before resuming, so the owner's handler list
        // no longer holds this object when completion runs.
        synchronized(owner.lock) { owner.handlers.remove(this) }
        completion.resumeWith(result)
    }

    override fun toSpFromDp(value: Float): Long {
        return delegate.toSpFromDp(value)
    }

    override fun toDp(value: Long): Float {
        return delegate.toDp(value)
    }

    override fun toDpFromSize(size: Long): Long {
        return delegate.toDpFromSize(size)
    }

    override fun toSp(value: Long): Float {
        return delegate.toSp(value)
    }

    /**
     * Multiplies by density and does not delegate; with density 2.0, 10 becomes 20.
     */
    override fun fromPx(value: Float): Float {
        return delegate.getDensity() * value
    }

    /**
     * Divides by density; with density 2.0, 10 becomes 5.
     */
    override fun fromDp(value: Float): Float {
        return value / delegate.getDensity()
    }

    override fun getFontScale(): Float {
        return delegate.getFontScale()
    }

    /**
     * The continuation is wrapped and made cancellable, then stored with the phase. The caller
     * returns the value of getResult.
     */
    fun awaitPass(pass: Phase, continuation: Continuation<Any?>): Any? {
        val pending = OuterContinuation(1, continuation.intercepted())
        pending.initCancellability()
        this.pass = pass
        awaiter = pending
        return pending.getResult()
    }

    // Half of how far the minimum touch size exceeds the node size, per axis, packed into one Long.
    fun centerOffset(): Long {
        val touchSize = owner.toPxFromSize(requireLayoutNode(owner).viewSettings.getSize())
        val size = owner.size
        // touchSize packs two float bit patterns and size packs two ints. Example: a 48×48 touch
        // size on a 40×30 node gives (48 − 40) / 2 = 4 horizontally and (48 − 30) / 2 = 9
        // vertically; a node larger than the touch size gives 0.
        val horizontal = max(0.0f, Float.fromBits((touchSize shr 32).toInt()) - (size shr 32).toInt()) / 2.0f
        val vertical = max(0.0f, Float.fromBits((touchSize and 0xFFFFFFFFL).toInt()) - (size and 0xFFFFFFFFL).toInt()) / 2.0f
        return (horizontal.toRawBits().toLong() shl 32) or
                (vertical.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    suspend fun withTimeoutOrNull(timeMillis: Long, block: suspend DensityScope.() -> Any?): Any? {
        return try {
            withTimeoutInternal(timeMillis, block)
        } catch (e: EventTimeoutException) {
            null
        }
    }

    suspend fun withTimeoutInternal(timeMillis: Long, block: suspend DensityScope.() -> Any?): Any? {
        // No time left: fail the pending wait right away.
        if (timeMillis <= 0L) {
            // The pending wait is resumed with a failure, and the timer below is still launched.
            awaiter?.resumeWith(FailedResult(EventTimeoutException(timeMillis)))
        }
        val timeoutJob = owner.coroutineScope.launch {
            delay(timeMillis)
            awaiter?.resumeWith(FailedResult(EventTimeoutException(timeMillis)))
        }
        try {
            return this.block()
        } finally {
            // The timer is cancelled once the block ends, normally or by throwing.
            timeoutJob.cancel(timeoutCancellation)
        }
    }
}
