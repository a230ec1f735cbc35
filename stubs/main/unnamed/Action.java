package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in name for Kotlin's Function0, as the decompiled code calls it. */
public interface Action extends Function0 {
}
