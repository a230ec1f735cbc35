/*
 * Serves two transition callbacks, chosen by kind. Kind 0, built by the first constructor, sets
 * alpha, scale and transform origin on a GraphicLayer from optional animated states. While the
 * tracker is enabled, its overrides can multiply or replace those values, and the values applied
 * are recorded on the tracker. Kind 1, built by the second constructor, maps a VisibilityPhase to
 * a transform origin. Phase 0 uses the enter scale origin, else the exit one; phase 1 uses the
 * stored origin; phase 2 uses the exit scale origin, else the tracker's lastOrigin, which kind 0
 * writes.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.time.DurationUnit;

public final class TransitionStateLambda extends Lambda implements Function1 {
   public final int kind;
   public final Object stateA;
   public final Object stateB;
   public final Object stateC;
   public final TransitionTracker owner;

   public TransitionStateLambda(TransitionTracker owner, AnimatedState stateA, AnimatedState stateB, AnimatedState stateC) {
      this.kind = 0;
      this.owner = owner;
      this.stateA = stateA;
      this.stateB = stateB;
      this.stateC = stateC;
      super(1);
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Object stateB = this.stateB;
      Object stateA = this.stateA;
      TransitionTracker owner = this.owner;
      Object stateC = this.stateC;
      switch (kind) {
         case 0: {
            GraphicLayer layer = (GraphicLayer)arg;
            StateReader alphaState = (StateReader)stateA;
            float fallback = 1.0F;
            // A missing state counts as 1, so alpha and scale default to no change.
            float alphaValue = alphaState != null ? ((Number)alphaState.getValue()).floatValue() : 1.0F;
            ValueGroup overrides = owner.overrides;
            // While enabled, if the flag in overrides.first is on, the override value multiplies
            // the animated alpha. For example, 0.5 times 0.8 gives 0.4.
            float alpha = alphaValue
               * (owner.isEnabled() && ((Boolean)((ObjectState)overrides.first).getValue()).booleanValue() ? ((FloatState)overrides.second).getFloat() : 1.0F);
            if (owner.isEnabled()) {
               owner.lastAlpha = alpha;
            }

            layer.setAlpha(alpha);
            StateReader scaleState = (StateReader)stateB;
            float scaleValue = scaleState != null ? ((Number)scaleState.getValue()).floatValue() : 1.0F;
            int overridden;
            if (owner.isEnabled() && (Boolean)((ObjectState)overrides.third).getValue()) {
               overridden = 1;
            } else {
               overridden = 0;
            }

            float scale = scaleValue * (overridden != 0 ? ((FloatState)overrides.fourth).getFloat() : fallback);
            if (owner.isEnabled()) {
               owner.lastScale = scale;
               if (overridden != 0) {
                  ((FloatState)overrides.fourth).getFloat();
               }

               if (overridden != 0) {
                  // The recorder is created on first use and kept on the tracker, so samples
                  // accumulate across frames.
                  if (owner.scaleRecorder == null) {
                     owner.scaleRecorder = new SampleRecorder(false);
                  }

                  SampleRecorder recorder = owner.scaleRecorder;
                  if (recorder != null) {
                     long start = owner.startTime;
                     long now = MonotonicClock.now();
                     long elapsed;
                     // saturated start values take the infinite branch
                     if ((1L | start - 1L) == Long.MAX_VALUE) {
                        elapsed = Durations.negated(TimeMarks.infiniteOffset(start));
                     } else {
                        elapsed = TimeMarks.elapsed(now, start);
                     }

                     // A finite duration with its low bit set already holds milliseconds in its
                     // remaining bits, so shifting right by one yields the count. Any other
                     // duration is converted with toUnit.
                     recorder.record(scale, ((int)elapsed & 1) == 1 && !Durations.isInfinite(elapsed) ? elapsed >> 1 : Durations.toUnit(elapsed, DurationUnit.MILLISECONDS));
                  }
               }
            }

            layer.setScaleX(scale);
            layer.setScaleY(scale);
            StateReader originState = (StateReader)stateC;
            long origin;
            if (originState != null) {
               origin = ((OriginValue)originState.getValue()).packed;
            } else {
               origin = OriginValue.DEFAULT;
            }

            // An enabled origin override replaces the origin outright instead of combining with
            // it.
            if (owner.isEnabled() && (Boolean)((ObjectState)overrides.fifth).getValue()) {
               origin = ((OriginValue)((ObjectState)overrides.sixth).getValue()).packed;
            }

            if (owner.isEnabled()) {
               owner.lastOrigin = origin;
            }

            layer.setOrigin(origin);
            return Unit.INSTANCE;
         }
         default: {
            VisibilityPhase phase = (VisibilityPhase)arg;
            ExitSpec exit = (ExitSpec)stateC;
            int ordinal = phase.ordinal();
            OriginValue origin = null;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new NoWhenBranchMatchedException();
                  }

                  ScaleSpec exitScale = exit.data.scale;
                  long fallbackOrigin = exitScale != null ? exitScale.origin : owner.lastOrigin;
                  origin = new OriginValue(fallbackOrigin);
               } else {
                  origin = (OriginValue)stateA;
               }
            } else {
               ScaleSpec enterScale = ((EnterSpec)stateB).data.scale;
               if (enterScale != null) {
                  long enterOrigin = enterScale.origin;
                  origin = new OriginValue(enterOrigin);
               } else {
                  ScaleSpec exitScale = exit.data.scale;
                  if (exitScale != null) {
                     long exitOrigin = exitScale.origin;
                     origin = new OriginValue(exitOrigin);
                  }
               }
            }

            // A phase that found no origin falls back to OriginValue.DEFAULT. For example, phase 0
            // with neither an enter scale nor an exit scale ends up here.
            long packed = origin != null ? origin.packed : OriginValue.DEFAULT;
            origin = new OriginValue(packed);
            return origin;
         }
      }
   }

   public TransitionStateLambda(OriginValue origin, EnterSpec enter, ExitSpec exit, TransitionTracker owner) {
      this.kind = 1;
      this.stateA = origin;
      this.stateB = enter;
      this.stateC = exit;
      this.owner = owner;
      super(1);
   }
}
