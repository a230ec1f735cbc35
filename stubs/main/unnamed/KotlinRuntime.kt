// Stand-ins for the runtime helpers that the app's code calls: a data class's hash steps,
// argument checks, string building and launching a coroutine.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object CoreUtils {
    /** scope.launch { block() }. */
    @JvmStatic fun launch(scope: CoroutineScope, context: Any?, block: suspend (Any?) -> Any?, start: Int) =
        scope.launch { block(this) }
}

object ObjectUtils {
    @JvmStatic fun hashWithString(hash: Int, factor: Int, value: String?): Int = (hash + value.hashCode()) * factor

    @JvmStatic fun hashWithLong(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor

    @JvmStatic fun appendAndBuild(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?): String =
        builder.append(a).append(b).append(c).append(d).toString()
}

object Checks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
