package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in name for Kotlin's Function2 (a suspend lambda of one value and its continuation), as the decompiled code calls it. */
public interface SuspendFunction extends Function2 {
}
