package com.project.prayerreminder.core.data.local;

import unnamed.ApiConverter;
import unnamed.CalendarDao;
import unnamed.RetrofitClient;
import unnamed.RoomDatabase;

/** The app's database: prayer times, the Islamic calendar and personal schedules. */
public abstract class AppDatabase extends RoomDatabase {
   public abstract RetrofitClient prayerTimeDao();

   public abstract ApiConverter prayerSettingsDao();

   public abstract CalendarDao calendarDao();
}
