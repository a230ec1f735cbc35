// Stand-ins for Compose's pointer-input node and the scope its handlers await events in: the
// node's density conversions, size, minimum touch size, handler list and coroutine scope, and the
// cancellable continuation that a handler suspends in.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

interface Resumable {
    val context: CoroutineContext

    fun resumeWith(result: Any?)
}

interface DensityScope : Density {
    fun toPx(dp: Float): Int
    fun toTextUnit(value: Float): Long
    fun toPxFromSize(size: Long): Long
    fun toDpFromInt(value: Int): Float
    fun toSpFromDp(value: Float): Long
    fun toDp(value: Long): Float
    fun toDpFromSize(size: Long): Long
    fun toSp(value: Long): Float
    fun fromPx(value: Float): Float
    fun fromDp(value: Float): Float
}

class ViewSettings(private val minimumTouchSize: Long) {
    fun getSize(): Long = minimumTouchSize
}

class LayoutNode(val viewSettings: ViewSettings)

fun requireLayoutNode(scope: LayoutScope): LayoutNode = scope.layoutNode

/** Sizes pack two floats (or, for [size], two ints) with the first in the high half; text units are sp. */
class LayoutScope(
    private val density: Float,
    private val fontScale: Float,
    val size: Long,
    val layoutNode: LayoutNode,
    val coroutineScope: CoroutineScope,
) : Density {
    val lock = Any()
    val handlers = mutableListOf<Resumable>()

    override fun getDensity() = density
    override fun getFontScale() = fontScale
    fun toPx(dp: Float): Int = (dp * density).roundToInt()
    fun toDpFromInt(value: Int): Float = value / density
    fun toPxFromSize(size: Long): Long = scaled(size, density)
    fun toDpFromSize(size: Long): Long = scaled(size, 1f / density)
    fun toTextUnit(value: Float): Long = sp(value / (density * fontScale))
    fun toSpFromDp(value: Float): Long = sp(value / fontScale)
    fun toDp(value: Long): Float = Float.fromBits(value.toInt()) * fontScale
    fun toSp(value: Long): Float = toDp(value) * density

    private fun sp(value: Float): Long = (1L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    private fun scaled(size: Long, factor: Float): Long {
        val width = Float.fromBits((size shr 32).toInt()) * factor
        val height = Float.fromBits(size.toInt()) * factor
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

class FailedResult(val error: Throwable)

class EventTimeoutException(timeMillis: Long) : CancellationException("Timed out waiting for $timeMillis ms")

val timeoutCancellation = CancellationException("The timeout was cancelled")

/**
 * Resumed once, with a value or a [FailedResult]: [getResult] gives a value that came before the
 * caller suspended, else COROUTINE_SUSPENDED, and a later one resumes [delegate]. Cancelling the
 * caller's job resumes it with the cause.
 */
class OuterContinuation(resumeMode: Int, private val delegate: Continuation<Any?>) {
    private val state = AtomicReference<Any?>(UNDECIDED)

    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        delegate.context[Job]?.invokeOnCompletion(onCancelling = true) { cause -> if (cause != null) resumeWith(FailedResult(cause)) }
    }

    fun getResult(): Any? {
        if (state.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        val result = state.get()
        if (result is FailedResult) throw result.error
        return result
    }

    fun resumeWith(result: Any?) {
        while (true) {
            val current = state.get()
            if (current === UNDECIDED) {
                if (state.compareAndSet(current, result)) return
            } else if (current === SUSPENDED) {
                if (state.compareAndSet(current, RESUMED)) {
                    delegate.resumeWith(if (result is FailedResult) Result.failure(result.error) else Result.success(result))
                    return
                }
            } else {
                return
            }
        }
    }

    private companion object {
        val UNDECIDED = Any()
        val SUSPENDED = Any()
        val RESUMED = Any()
    }
}
