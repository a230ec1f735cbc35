package unnamed;

import kotlin.jvm.functions.Function3;

/** Stand-in name for Kotlin's Function3 (a composable lambda of one value, its composer and its flags). */
public interface TriFunction extends Function3 {
}
