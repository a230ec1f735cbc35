// Stand-ins for the Room classes that ServiceFactory uses to build the database, working over
// Android's own SQLite: the database configuration; the open delegate that creates the tables; the
// connection manager, whose driver is a SupportSQLiteDriver over an SQLiteOpenHelper (the driver
// types it unwraps); the journal modes; the open-helper factory, migration container, fallback and
// transaction function that the builder passes along; the executors; and the auto-migration check.
// TableTracker and TableFlows are Room's invalidation tracker and observed queries.
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class DatabaseConfiguration(
    @JvmField val context: Context, @JvmField val name: String, factory: OpenHelperFactory, migrations: MigrationContainer,
    callbacks: List<*>, allowMainThreadQueries: Boolean, @JvmField val journalMode: JournalMode,
    @JvmField val queryExecutor: Executor, @JvmField val transactionExecutor: Executor, intent: Any?, requireMigration: Boolean,
    allowDestructiveMigration: Boolean, migrationNotRequiredFrom: Set<*>, assetPath: Any?, file: Any?, stream: Any?,
    @JvmField val typeConverters: List<Any?>, @JvmField val autoMigrationSpecs: List<Any?>, allowDestructiveOnDowngrade: Boolean,
    queryCallback: Any?, driver: Any?,
)

enum class JournalMode { TRUNCATE, WRITE_AHEAD_LOGGING }

class OpenHelperFactory(kind: Int)

class MigrationContainer(kind: Int)

class OpenHelperFallback(kind: Int, database: Any?)

class TransactionFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, a: Int, b: Int)

/** The owner of Room's transaction function. */
object RoomDatabaseKt

/** The schema: its version, and how its tables are created. */
abstract class RoomOpenDelegate(val version: Int) {
    abstract fun createAllTables(db: SQLiteDatabase)
}

interface SQLiteDriver

class AndroidSQLiteDriver : SQLiteDriver

interface DelegatingDriver : SQLiteDriver {
    fun getDelegate(): SQLiteDriver?
}

class SupportSQLiteDriver(@JvmField val helper: SQLiteOpenHelper) : SQLiteDriver

/** Opens the configured database, creating its tables. */
class RoomConnectionManager(config: DatabaseConfiguration, delegate: RoomOpenDelegate, transaction: TransactionFunction) {
    @JvmField val driver: SQLiteDriver = SupportSQLiteDriver(object : SQLiteOpenHelper(config.context, config.name, null, delegate.version) {
        override fun onConfigure(db: SQLiteDatabase) {
            if (config.journalMode == JournalMode.WRITE_AHEAD_LOGGING) db.enableWriteAheadLogging()
        }

        override fun onCreate(db: SQLiteDatabase) = delegate.createAllTables(db)

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    })

    constructor(config: DatabaseConfiguration, fallback: OpenHelperFallback, transaction: TransactionFunction) :
        this(config, (throw IllegalStateException("No open delegate")) as RoomOpenDelegate, transaction)
}

object ArchTaskExecutor {
    @JvmField val ioThreadExecutor = Executor { command -> command.run() }
}

class TransactionExecutor(executor: Executor) : Executor by executor

object AutoMigrations {
    @JvmStatic fun unsupported(migrations: Iterator<*>): RuntimeException = IllegalStateException("Auto migrations are not supported: ${migrations.next()}")
}

/** Counts the changes of each table, so that an observed query can run again. */
class TableTracker {
    val versions = MutableStateFlow(mapOf<String, Int>())

    fun notify(vararg tables: String) = versions.update { current -> current + tables.associateWith { (current[it] ?: 0) + 1 } }
}

object TableFlows {
    /** Runs [query] on [database] now, and again whenever one of [tables] changes. */
    @JvmStatic fun observe(database: RoomDatabase, tables: Array<String>, query: Function1<Any?, Any?>): Flow<Any?> =
        database.invalidationTracker.versions.map { versions -> tables.map { versions[it] } }.distinctUntilChanged().map { query.invoke(database) }
}
