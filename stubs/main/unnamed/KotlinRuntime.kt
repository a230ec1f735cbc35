// Stand-ins for Kotlin's runtime helpers under the names the decompiled code gives them: equality,
// a data class's hash steps, argument checks, string building, launching a coroutine, and Unit.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object CoreUtils {
    @JvmStatic fun areEqual(first: Any?, second: Any?): Boolean = first == second

    /** scope.launch { block() }, as a handle. */
    @JvmStatic fun launch(scope: CoroutineScope, context: Any?, block: SuspendFunction, start: Int) =
        LaunchedTask(scope.launch { block.invoke(this) })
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

object EmptyResult
