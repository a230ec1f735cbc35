package com.project.prayerreminder.core.data.local;

import unnamed.ApiConverter;
import unnamed.CalendarDao;
import unnamed.RetrofitClient;
import unnamed.j13;

/** The app's database: prayer times, the Islamic calendar and personal schedules. */
public abstract class AppDatabase extends j13 {
   public abstract RetrofitClient prayerTimeDao();

   public abstract ApiConverter prayerSettingsDao();

   public abstract CalendarDao calendarDao();
}
