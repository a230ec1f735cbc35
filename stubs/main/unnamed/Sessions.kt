// Stand-in for the sessions library's store: the stored session info, or, when it can't be read,
// a fresh session through SessionCalendarLoader's fallback branch.
package unnamed

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class Session(val id: String)

class SessionInfo(session: Session, subscriber: Any?, settings: Any?)

class SessionFactory {
    fun newSession(previous: Session?) = Session(UUID.randomUUID().toString().replace("-", ""))
}

class SessionRepository(stored: Flow<Any?>) {
    val sessionFactory = SessionFactory()
    val sessions: Flow<Any?> = stored.catch { SessionCalendarLoader(7, this@SessionRepository).invoke(this, it) }
}
