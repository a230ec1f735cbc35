// Stand-in for Compose's mutator mutex and its priorities: a dispatch holds the scope for the
// dispatching coroutine, and a later dispatch at its priority or a higher one cancels that
// coroutine, while one at a lower priority fails as long as it is active.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

enum class DispatcherType { Default, UserInput }

interface ScopeValue

class DispatchScope {
    private class Running(val priority: DispatcherType, val job: Job)

    private val current = AtomicReference<Running?>(null)

    suspend fun dispatch(priority: DispatcherType) {
        val mine = Running(priority, currentCoroutineContext()[Job]!!)
        while (true) {
            val running = current.get()
            val active = running?.takeIf { it.job.isActive && it.job !== mine.job }
            if (active != null && active.priority > priority) {
                throw CancellationException("Current work has a higher priority")
            }
            if (current.compareAndSet(running, mine)) {
                active?.job?.cancel(CancellationException("Preempted by a dispatch at $priority"))
                return
            }
        }
    }
}
