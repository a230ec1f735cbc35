package unnamed;

/** Stand-in for Kotlin's monotonic time source: a reading in nanoseconds. */
public final class MonotonicClock {
   public static long now() {
      return System.nanoTime();
   }
}
