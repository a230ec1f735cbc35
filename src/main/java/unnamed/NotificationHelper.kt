package unnamed

import java.time.LocalDate

/**
 * The prayer-times repository: fetches a day's timings from the API and keeps them, with the Hijri
 * date.
 */
class NotificationHelper(
    private val api: PrayerApi,
    val prayerTimeDao: RetrofitClient,
    val islamicCalendarDao: ApiConverter,
    private val settings: PrayerDao,
) {
    /**
     * Fetches [date]'s times for the stored location with [method] and [madhab], the stored ones
     * where not given.
     */
    suspend fun refresh(
        date: LocalDate,
        method: PrayerCalcSettings? = null,
        madhab: PrayerSetting? = null,
    ): PrayerTimesRow {
        val stored = settings.current()
        val calc = method ?: stored.method
        val school = madhab ?: stored.madhab
        val data =
            api.getTimings(
                    date.format(PrayerSettingsViewModel.DATE_FORMATTER),
                    stored.latitude,
                    stored.longitude,
                    calc.code,
                    school.code,
                )
                .data
        val day = date.format(CalendarRepository.dateFormatter)
        fun time(name: String) = data.timings.getValue(name).take(5)
        val row =
            PrayerTimesRow(
                day,
                time("Fajr"),
                time("Sunrise"),
                time("Dhuhr"),
                time("Asr"),
                time("Maghrib"),
                time("Isha"),
                calc.code,
                school.code,
            )
        prayerTimeDao.upsert(row)
        val hijri = data.date.hijri
        islamicCalendarDao.upsert(
            IslamicDate(
                day,
                hijri.day.toInt(),
                hijri.month.number,
                hijri.month.en,
                hijri.year.toInt(),
            )
        )
        return row
    }

    /** [date]'s kept times when they are for the stored method and madhab, else fresh ones. */
    suspend fun timesFor(date: LocalDate): PrayerTimesRow {
        val stored = settings.current()
        return prayerTimeDao.byDate(date.format(CalendarRepository.dateFormatter))?.takeIf {
            it.method == stored.method.code && it.madhab == stored.madhab.code
        } ?: refresh(date)
    }
}
