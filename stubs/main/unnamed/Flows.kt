// Stand-ins for Jetpack lifecycle and kotlinx.coroutines pieces, handing the work to kotlinx: the
// view model base (Task) and its scope, and flows combined through SessionCalendarLoader.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.onStart

/** A view model: its work runs in [taskScope], on the main thread. */
open class Task {
    val taskScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}

object Scopes {
    @JvmStatic fun of(task: Task) = task.taskScope
}

/**
 * Combines the latest values of [flows], each time one emits, through SessionCalendarLoader's
 * branch for their count (one: 2, two: 5, three: 3, five: 4) with [transform].
 */
class CombinedFlow(kind: Int, flows: Array<Flow<Any?>>, transform: Any) : Flow<Any?> by combineTransform(flows.asList(), {
    values -> SessionCalendarLoader(mapOf(1 to 2, 2 to 5, 3 to 3, 5 to 4).getValue(values.size), transform).invoke(this, if (values.size == 1) values[0] else values)
})

/** Runs [action] on the collector before collecting [upstream]. */
class OnStartFlow(action: suspend (Any?) -> Any?, upstream: Flow<Any?>) : Flow<Any?> by upstream.onStart({ action(this) })

/** A collector that fails with [error] instead of taking values. */
class FailedCollector(val error: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = throw error
}
