package unnamed;

import java.util.concurrent.TimeUnit;

/** Stand-in for Kotlin's DurationUnit. */
public enum TimeUnitKind {
   MILLISECONDS(TimeUnit.MILLISECONDS);

   public final TimeUnit unit;

   TimeUnitKind(TimeUnit unit) {
      this.unit = unit;
   }
}
