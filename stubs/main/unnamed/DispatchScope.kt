// Stand-in for Compose's mutator mutex and its priorities: one piece of work runs at a time, and a
// dispatch at a priority cancels the work running at that priority or a lower one, or fails when
// the running work has a higher one.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class DispatcherType { Default, UserInput }

interface ScopeValue

class DispatchScope {
    private class Running(val priority: DispatcherType, val job: Job)

    private val current = AtomicReference<Running?>(null)
    private val mutex = Mutex()

    suspend fun dispatch(priority: DispatcherType, block: suspend () -> Unit = {}) = coroutineScope {
        val mine = Running(priority, coroutineContext[Job]!!)
        while (true) {
            val running = current.get()
            if (running != null && running.priority > priority) {
                throw CancellationException("Current work has a higher priority")
            }
            if (current.compareAndSet(running, mine)) {
                running?.job?.cancel(CancellationException("Preempted by a dispatch at $priority"))
                break
            }
        }
        mutex.withLock {
            try {
                block()
            } finally {
                current.compareAndSet(mine, null)
            }
        }
    }
}
