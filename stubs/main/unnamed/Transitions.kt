// Stand-ins for Compose's animation pieces that the enter/exit transition's layer block uses:
// states, the graphics layer, the transform origin, the enter and exit specs with their scale, the
// visibility phases, a velocity sample recorder, and the tracker that can override alpha, scale and
// origin (each a flag state and a value state) and records what was last applied while enabled.
package unnamed

interface StateReader {
    val value: Any?
}

open class ObjectState(override var value: Any?) : StateReader

class AnimatedState(value: Any?) : ObjectState(value)

class FloatState(var float: Float)

class GraphicLayer {
    var alpha = 1f
    var scaleX = 1f
    var scaleY = 1f
    var origin = OriginValue.DEFAULT
}

/** A transform origin: the pivot's x and y fractions as float bits, x in the high half. */
class OriginValue(@JvmField val packed: Long) {
    companion object {
        @JvmField
        val DEFAULT = (0.5f.toRawBits().toLong() shl 32) or (0.5f.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

class ScaleSpec(@JvmField val origin: Long)

class TransitionData(@JvmField val scale: ScaleSpec?)

class EnterSpec(@JvmField val data: TransitionData)

class ExitSpec(@JvmField val data: TransitionData)

enum class VisibilityPhase { Entering, Visible, Exiting }

class SampleRecorder(isDifferential: Boolean) {
    val samples = mutableListOf<Pair<Float, Long>>()

    fun record(value: Float, timeMillis: Long) {
        samples.add(value to timeMillis)
    }
}

class TransitionTracker(@JvmField val overrides: ValueGroup) {
    var isEnabled = false
    @JvmField var lastAlpha = 1f
    @JvmField var lastScale = 1f
    @JvmField var lastOrigin = OriginValue.DEFAULT
    @JvmField var scaleRecorder: SampleRecorder? = null
    @JvmField var startTime = MonotonicClock.now()
}
