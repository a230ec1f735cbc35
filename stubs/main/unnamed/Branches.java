package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for Kotlin's throw when no branch of an exhaustive when matched. */
public final class Branches {
   public static void unreachable() {
      throw new NoWhenBranchMatchedException();
   }
}
