/*
 * Tests both forms of TransitionStateLambda against one shared TransitionTracker. The first
 * applies animated alpha, scale and origin to a GraphicLayer, with the tracker's overrides and
 * records. The second picks the transform origin from the enter and exit specs according to the
 * visibility phase.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TransitionStateLambdaTest {
    /**
     * Each flag says whether its value is overridden. The ValueGroup pairs each flag with its
     * override: alpha 0.5, scale 2, origin 99.
     */
    private val alphaOverridden = ObjectState(false)
    private val scaleOverridden = ObjectState(false)
    private val originOverridden = ObjectState(false)
    private val tracker = TransitionTracker(
        ValueGroup(alphaOverridden, FloatState(0.5f), scaleOverridden, FloatState(2f), originOverridden, ObjectState(OriginValue(99L)))
    )

    /**
     * Each call runs the lambda on a new GraphicLayer.
     */
    private fun apply(lambda: TransitionStateLambda) = GraphicLayer().also { lambda.invoke(it) }

    @Test
    fun layerTakesTheAnimatedStates() {
        // With the tracker disabled, the layer takes the states as they are, and the one scale
        // goes to both axes. Null states give 1, 1 and OriginValue.DEFAULT.
        val layer = apply(TransitionStateLambda(tracker, AnimatedState(0.4f), AnimatedState(0.8f), AnimatedState(OriginValue(7L))))
        assertEquals(listOf(0.4f, 0.8f, 0.8f, 7L), listOf(layer.alpha, layer.scaleX, layer.scaleY, layer.origin))

        val defaults = apply(TransitionStateLambda(tracker, null, null, null))
        assertEquals(listOf(1f, 1f, 1f, OriginValue.DEFAULT), listOf(defaults.alpha, defaults.scaleX, defaults.scaleY, defaults.origin))
        assertEquals("a disabled tracker records nothing", 1f, tracker.lastAlpha)
    }

    @Test
    fun enabledTrackerOverridesAndRecords() {
        // Enabled but with no overrides, the tracker records the plain values and makes no scale
        // recorder.
        tracker.isEnabled = true
        val lambda = TransitionStateLambda(tracker, AnimatedState(0.4f), AnimatedState(0.8f), AnimatedState(OriginValue(7L)))
        apply(lambda)
        assertEquals(listOf(0.4f, 0.8f, 7L), listOf(tracker.lastAlpha, tracker.lastScale, tracker.lastOrigin))
        assertNull("no scale override, nothing recorded", tracker.scaleRecorder)

        // With every override on, alpha 0.4 times 0.5 gives 0.2, scale 0.8 times 2 gives 1.6, and
        // the origin is replaced by 99.
        alphaOverridden.value = true
        scaleOverridden.value = true
        originOverridden.value = true
        // A start 5,000,000 clock units back gives one recorded sample of 1.6 whose elapsed time
        // falls between 5 and 5,000 ms.
        tracker.startTime = MonotonicClock.now() - 5_000_000L
        val layer = apply(lambda)
        assertEquals(listOf(0.2f, 1.6f, 99L), listOf(layer.alpha, layer.scaleX, layer.origin))
        assertEquals(listOf(0.2f, 1.6f, 99L), listOf(tracker.lastAlpha, tracker.lastScale, tracker.lastOrigin))
        val (scale, elapsed) = tracker.scaleRecorder!!.samples.single()
        assertEquals(1.6f, scale)
        assertTrue("elapsed $elapsed ms", elapsed in 5L..5_000L)

        // With startTime at Long.MAX_VALUE, the recorder stores Long.MIN_VALUE as the elapsed
        // time.
        tracker.startTime = Long.MAX_VALUE
        apply(lambda)
        assertEquals("a start at the end of time is infinitely far", Long.MIN_VALUE, tracker.scaleRecorder!!.samples.last().second)
    }

    @Test
    fun originFollowsThePhase() {
        fun origin(phase: VisibilityPhase, enter: Long?, exit: Long?): Long {
            // The Visible phase's origin is 5; the enter and exit origins come from each
            // ScaleSpec, or are absent when null.
            val lambda = TransitionStateLambda(OriginValue(5L), EnterSpec(TransitionData(enter?.let { ScaleSpec(it) })),
                ExitSpec(TransitionData(exit?.let { ScaleSpec(it) })), tracker)
            return (lambda.invoke(phase) as OriginValue).packed
        }
        tracker.lastOrigin = 42L
        // Entering prefers the enter origin, then the exit one, then DEFAULT. Visible uses 5.
        // Exiting uses the exit origin, and without one falls back to the tracker's lastOrigin of
        // 42.
        assertEquals(1L, origin(VisibilityPhase.Entering, 1L, 2L))
        assertEquals(2L, origin(VisibilityPhase.Entering, null, 2L))
        assertEquals(OriginValue.DEFAULT, origin(VisibilityPhase.Entering, null, null))
        assertEquals(5L, origin(VisibilityPhase.Visible, 1L, 2L))
        assertEquals(2L, origin(VisibilityPhase.Exiting, 1L, 2L))
        assertEquals(42L, origin(VisibilityPhase.Exiting, 1L, null))
    }
}
