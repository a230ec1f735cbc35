package unnamed;

/** Stand-in for Kotlin's monotonic time marks: durations, in raw form, between clock readings. */
public final class TimeMarks {
   public static long elapsed(long now, long start) {
      return Durations.ofNanos(now - start);
   }

   public static long infiniteOffset(long start) {
      return start > 0L ? Durations.INFINITE : Durations.negated(Durations.INFINITE);
   }
}
