// Stand-in for the sessions library's store: the stored session info, or, when it can't be read,
// a fresh session through SessionCalendarLoader's fallback branch.
package unnamed

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class Session(val id: String, val firstSessionId: String)

class SessionInfo(val session: Session, val subscriber: Any?, val settings: Any?)

class SessionFactory {
    fun newSession(previous: Session?): Session {
        val id = UUID.randomUUID().toString().replace("-", "")
        return Session(id, previous?.firstSessionId ?: id)
    }
}

class SessionRepository(stored: Flow<Any?>) {
    val sessionFactory = SessionFactory()
    val sessions: Flow<Any?> = stored.catch { SessionCalendarLoader(7, this@SessionRepository).invoke(this, it) }
}
