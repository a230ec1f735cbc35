// Stand-ins for the obfuscated Room and kotlinx classes that ServiceFactory uses to build the
// database, working over Android's own SQLite: yi0 is the database configuration; ft0 the open
// delegate that creates the tables; nh0 the connection manager, whose driver (g) is a ql over an
// SQLiteOpenHelper (nj3, gp2 and pl0 are the driver types it unwraps); i13 the journal modes;
// pw, n81, fm2 and h31 the open-helper factory, migration container, fallback and transaction
// function that the builder passes along; k10, yw2 and ej0 a class and its lookups; vj and wj the
// query executor; cu3 the transaction executor; fd0, k13, ja4, or2 and aj1 a coroutine context,
// its holder, dispatcher, supervisor job and their sum (nothing runs on these); di3, bd0, bc2, fl1
// and ij1 the checks.
// TableTracker and TableFlows are Room's invalidation tracker and observed queries.
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow as FlowState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class yi0(
    @JvmField val a: Context, @JvmField val b: String, factory: pw, migrations: n81, callbacks: List<*>,
    allowMainThreadQueries: Boolean, @JvmField val k: i13, @JvmField val g: Executor, @JvmField val h: Executor,
    intent: Any?, requireMigration: Boolean, allowDestructiveMigration: Boolean, migrationNotRequiredFrom: Set<*>,
    assetPath: Any?, file: Any?, stream: Any?, @JvmField val l: List<Any?>, @JvmField val m: List<Any?>,
    allowDestructiveOnDowngrade: Boolean, queryCallback: Any?, driver: Any?,
)

enum class i13 { TRUNCATE, WRITE_AHEAD_LOGGING }

class pw(kind: Int)

class n81(kind: Int)

class fm2(kind: Int, database: Any?)

class h31(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, a: Int, b: Int)

/** The schema: its version, and how its tables are created. */
abstract class ft0(val version: Int) {
    abstract fun createAllTables(db: SQLiteDatabase)
}

interface nj3

class gp2 : nj3

interface pl0 : nj3 {
    fun a(): nj3?
}

class ql(@JvmField val helper: SQLiteOpenHelper) : nj3

/** Opens the configured database, creating its tables. */
class nh0(config: yi0, delegate: ft0, transaction: h31) {
    @JvmField val g: nj3 = ql(object : SQLiteOpenHelper(config.a, config.b, null, delegate.version) {
        override fun onConfigure(db: SQLiteDatabase) {
            if (config.k == i13.WRITE_AHEAD_LOGGING) db.enableWriteAheadLogging()
        }

        override fun onCreate(db: SQLiteDatabase) = delegate.createAllTables(db)

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    })

    constructor(config: yi0, fallback: fm2, transaction: h31) : this(config, (throw IllegalStateException("No open delegate")) as ft0, transaction)
}

class k10(val jClass: Class<*>) {
    fun d(value: Any?) = jClass.isInstance(value)

    fun b(): String = jClass.name
}

object yw2 {
    @JvmStatic fun a(jClass: Class<*>) = k10(jClass)
}

object ej0 {
    @JvmStatic fun B(kClass: k10): Class<*> = kClass.jClass
}

class vj : Executor {
    override fun execute(command: Runnable) = command.run()
}

object wj {
    @JvmField val e = vj()
}

class cu3(executor: Executor) : Executor by executor

class fd0(val context: CoroutineContext) {
    fun w(other: fd0) = fd0(context + other.context)
}

class k13(@JvmField val n: fd0) {
    companion object {
        @JvmStatic fun c(context: fd0) = k13(context)
    }
}

object ja4 {
    @JvmStatic fun u(executor: Executor) = fd0(executor.asCoroutineDispatcher())
}

object or2 {
    @JvmStatic fun a() = fd0(SupervisorJob())
}

object aj1 {
    @JvmStatic fun z(first: fd0, second: fd0) = first.w(second)
}

object di3 {
    @JvmStatic fun b0(text: String?) = text.isNullOrBlank()
}

object bd0 {
    @JvmStatic fun j(value: Int, text: String) = text + value

    @JvmStatic fun h(migrations: Iterator<*>): RuntimeException = IllegalStateException("Auto migrations are not supported: ${migrations.next()}")
}

class bc2 : RuntimeException()

object fl1 {
    @JvmStatic fun R(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}

object ij1 {
    @JvmStatic fun w(a: String, b: String, c: String): Nothing = throw IllegalArgumentException(c + a + b)

    @JvmStatic fun u(a: String, b: String, c: String, d: String, e: String): Nothing = throw IllegalArgumentException(a + b + c + d + e)
}

/** Counts the changes of each table, so that an observed query can run again. */
class TableTracker {
    val versions = FlowState(mapOf<String, Int>())

    fun notify(vararg tables: String) = versions.update { current -> current + tables.associateWith { (current[it] ?: 0) + 1 } }
}

object TableFlows {
    /** Runs [query] on [database] now, and again whenever one of [tables] changes. */
    @JvmStatic fun observe(database: j13, tables: Array<String>, query: Function1<Any?, Any?>): DataFlow =
        database.f.versions.map { versions -> tables.map { versions[it] } }.distinctUntilChanged().map { query.invoke(database) }
}
