/*
 * Maps the three tables to row classes and reads or writes them with plain SQLite calls. put
 * replaces any row with the same key, then notifies the invalidation tracker for that table. The
 * DAOs build ContentValues on write and read columns by position on read. IndexedQuery and
 * DateQuery wrap single-day reads as functions of the database.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.project.prayerreminder.core.data.local.AppDatabase
import java.time.LocalTime

/**
 * A day's prayer times (HH:mm), keyed by the ISO date, with the method and madhab they were
 * computed for.
 */
data class PrayerTimesRow(
    val date: String,
    val fajr: String,
    val sunrise: String,
    val dhuhr: String,
    val asr: String,
    val maghrib: String,
    val isha: String,
    val method: Int,
    val madhab: Int,
) {
    /** The five prayers, in order, with their times. */
    fun prayers() =
        listOf("Fajr" to fajr, "Dhuhr" to dhuhr, "Asr" to asr, "Maghrib" to maghrib, "Isha" to isha)
            .map { (name, time) -> name to LocalTime.parse(time) }
}

/** A day's Hijri date, keyed by the ISO date. */
data class IslamicDate(
    val date: String,
    val day: Int,
    val month: Int,
    val monthName: String,
    val year: Int,
)

data class PersonalSchedule(val id: Long, val date: String, val time: String, val title: String)

/**
 * Reads rows through read until moveToNext fails. use closes the cursor even if read throws, and
 * an empty result gives an empty list.
 */
private fun <T> SQLiteDatabase.rows(
    sql: String,
    args: Array<String>,
    read: (Cursor) -> T,
): List<T> =
    rawQuery(sql, args).use { cursor ->
        generateSequence { if (cursor.moveToNext()) read(cursor) else null }.toList()
    }

/**
 * CONFLICT_REPLACE removes a row with the same primary key before inserting, so a second write for
 * a date overwrites the first instead of failing.
 */
private fun AppDatabase.put(table: String, values: ContentValues) {
    db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    // Notified after the write, so observers of the table see the new row when they query again.
    invalidationTracker.notify(table)
}

/** The prayer-time DAO. */
class RetrofitClient(@JvmField val database: AppDatabase) {
    fun upsert(row: PrayerTimesRow) =
        database.put(
            "prayer_times",
            ContentValues().apply {
                put("date", row.date)
                put("fajr", row.fajr)
                put("sunrise", row.sunrise)
                put("dhuhr", row.dhuhr)
                put("asr", row.asr)
                put("maghrib", row.maghrib)
                put("isha", row.isha)
                put("method", row.method)
                put("madhab", row.madhab)
            },
        )

    /**
     * Columns are read by position in CREATE TABLE order: date, fajr, sunrise, dhuhr, asr,
     * maghrib, isha, method, madhab. Because date is the primary key, firstOrNull yields the
     * single row or null.
     */
    fun byDate(date: String): PrayerTimesRow? =
        database
            .db()
            .rows("SELECT * FROM prayer_times WHERE date = ?", arrayOf(date)) {
                PrayerTimesRow(
                    it.getString(0),
                    it.getString(1),
                    it.getString(2),
                    it.getString(3),
                    it.getString(4),
                    it.getString(5),
                    it.getString(6),
                    it.getInt(7),
                    it.getInt(8),
                )
            }
            .firstOrNull()
}

/** The Islamic calendar DAO. */
class ApiConverter(@JvmField val database: AppDatabase) {
    fun upsert(date: IslamicDate) =
        database.put(
            "islamic_calendar",
            ContentValues().apply {
                put("date", date.date)
                put("day", date.day)
                put("month", date.month)
                put("month_name", date.monthName)
                put("year", date.year)
            },
        )

    /**
     * Same positional read, here in the order date, day, month, month_name, year.
     */
    fun byDate(date: String): IslamicDate? =
        database
            .db()
            .rows("SELECT * FROM islamic_calendar WHERE date = ?", arrayOf(date)) {
                IslamicDate(
                    it.getString(0),
                    it.getInt(1),
                    it.getInt(2),
                    it.getString(3),
                    it.getInt(4),
                )
            }
            .firstOrNull()
}

/** The personal schedules DAO. */
class CalendarDao(@JvmField val database: AppDatabase) {
    /**
     * ORDER BY compares time as text, so it sorts chronologically only for zero-padded values. For
     * example, 09:30 sorts before 14:00, but 9:30 would sort after it.
     */
    fun byDate(date: String) =
        database.db().rows(
            "SELECT * FROM personal_schedules WHERE date = ? ORDER BY time",
            arrayOf(date),
        ) {
            PersonalSchedule(it.getLong(0), it.getString(1), it.getString(2), it.getString(3))
        }
}

/** The observed query of a day's Islamic calendar row (body 18 of the DAO's queries). */
class IndexedQuery(index: Int, private val date: String, private val dao: ApiConverter) :
    Function1<Any?, Any?> {
    /**
     * The database argument is ignored; the query goes through the DAO given at construction.
     */
    override fun invoke(database: Any?) = dao.byDate(date)
}

/** The observed query of a day's personal schedules (body 6 of the DAO's queries). */
class DateQuery(index: Int, private val date: String) : Function1<Any?, Any?> {
    override fun invoke(database: Any?) = (database as AppDatabase).calendarDao().byDate(date)
}
