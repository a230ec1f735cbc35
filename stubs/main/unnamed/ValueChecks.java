package unnamed;

/** Stand-in for the runtime helper that the app's code calls on a value it looks up and drops. */
public final class ValueChecks {
   public static void consume(Object value) {
   }
}
