package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in name for Kotlin's Function1, as the decompiled code calls it. */
public interface UnaryFunction extends Function1 {
}
