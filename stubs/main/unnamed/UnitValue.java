package unnamed;

/** Stand-in for Kotlin's Unit in the decompiled code: the one value of functions that return nothing. */
public final class UnitValue {
   public static final UnitValue INSTANCE = new UnitValue();

   private UnitValue() {
   }
}
