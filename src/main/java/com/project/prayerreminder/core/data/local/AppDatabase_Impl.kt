/*
 * Builds the three-table SQLite schema for the app database and hands out one DAO per table. Each
 * DAO is created on first request and then kept for the life of this database object.
 */
package com.project.prayerreminder.core.data.local

import android.database.sqlite.SQLiteDatabase
import unnamed.ApiConverter
import unnamed.CalendarDao
import unnamed.RetrofitClient
import unnamed.RoomOpenDelegate
import unnamed.TableTracker

/** What Room would generate for AppDatabase: its schema and DAOs. */
class AppDatabase_Impl : AppDatabase() {
    private val prayerTimeDao by lazy { RetrofitClient(this) }
    private val prayerSettingsDao by lazy { ApiConverter(this) }
    private val calendarDao by lazy { CalendarDao(this) }

    /**
     * Schema version 1. Because every statement uses IF NOT EXISTS, running createAllTables
     * against a database that already has these tables leaves them and their rows untouched.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1) {
        override fun createAllTables(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS prayer_times (date TEXT NOT NULL PRIMARY KEY, fajr TEXT NOT NULL, sunrise TEXT NOT NULL, dhuhr TEXT NOT NULL, asr TEXT NOT NULL, maghrib TEXT NOT NULL, isha TEXT NOT NULL, method INTEGER NOT NULL, madhab INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS islamic_calendar (date TEXT NOT NULL PRIMARY KEY, day INTEGER NOT NULL, month INTEGER NOT NULL, month_name TEXT NOT NULL, year INTEGER NOT NULL)")
            // Only this table has a generated key. The other two are keyed by the ISO date string,
            // so they hold at most one row per day.
            db.execSQL("CREATE TABLE IF NOT EXISTS personal_schedules (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT NOT NULL, time TEXT NOT NULL, title TEXT NOT NULL)")
        }
    }

    override fun createInvalidationTracker() = TableTracker()

    override fun prayerTimeDao() = prayerTimeDao

    override fun prayerSettingsDao() = prayerSettingsDao

    override fun calendarDao() = calendarDao
}
