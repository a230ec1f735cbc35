package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

/**
 * Stand-in for Kotlin's Duration helpers, on durations in their raw long form: the value shifted
 * left one bit, the low bit telling milliseconds (1) from nanoseconds (0); the largest number of
 * milliseconds, either way, is infinite.
 */
public final class Durations {
   static final long MAX_MILLIS = Long.MAX_VALUE / 2;
   static final long MAX_NANOS = MAX_MILLIS / 1000000L * 1000000L - 1L;
   static final long INFINITE = MAX_MILLIS << 1 | 1L;

   static long ofNanos(long nanos) {
      if (Math.abs(nanos) <= MAX_NANOS) {
         return nanos << 1;
      }
      return Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, nanos / 1000000L)) << 1 | 1L;
   }

   public static long negated(long raw) {
      return -(raw >> 1) << 1 | raw & 1L;
   }

   public static boolean isInfinite(long raw) {
      return (raw & 1L) == 1L && Math.abs(raw >> 1) == MAX_MILLIS;
   }

   public static long toUnit(long raw, DurationUnit unit) {
      if (isInfinite(raw)) {
         return raw > 0L ? Long.MAX_VALUE : Long.MIN_VALUE;
      }
      return DurationUnitKt.toTimeUnit(unit).convert(raw >> 1, (raw & 1L) == 1L ? TimeUnit.MILLISECONDS : TimeUnit.NANOSECONDS);
   }
}
