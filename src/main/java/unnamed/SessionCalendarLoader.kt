/*
 * Routes a value arriving from a flow to one of eight handlers, picked by the index given at
 * construction, and emits the outcome into the supplied collector. Each handler reads only the
 * first captured argument and casts it to what that branch needs: a repository, a resolver or a
 * suspend function. The calendar branch builds a merged flow from two table queries and a language
 * setting, then collects it into the same collector. The failure branches emit fallback state
 * objects. The function branches unpack an array into a captured lambda. The location branch may
 * emit twice: a quick label first, then a geocoded name.
 */
package unnamed

import android.util.Log
import java.time.LocalDate
import java.util.LinkedHashSet
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The expected type of captured[0] depends on switchIndex, so the two must be paired correctly
 * when an instance is built.
 */
internal class SessionCalendarLoader(
    private val switchIndex: Int,
    private vararg val captured: Any?
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Indexes 0 to 6 select a specific handler and anything else falls through to invokeError;
        // a value whose runtime type doesn't match the branch's cast fails with
        // ClassCastException.
        when (switchIndex) {
            0 -> invokeCalendar(collector, value as LocalDate)
            1 -> invokeFailure(collector, value as Throwable)
            2 -> invokeRequest(collector, value)
            3 -> invokeTriple(collector, value as Array<Any?>)
            4 -> invokeQuint(collector, value as Array<Any?>)
            5 -> invokePair(collector, value as Array<Any?>)
            6 -> invokeLocation(collector, value as Coordinates?)
            else -> invokeError(collector, value as Throwable)
        }
    }

    suspend fun invokeCalendar(collector: FlowCollector<Any?>, date: LocalDate) {
        val repository = captured[0] as CalendarRepository
        // This one formatted string keys both table queries and is also handed to the state
        // transform, so all three describe the same day.
        val dateStr = date.format(CalendarRepository.dateFormatter)
        val converter = repository.islamicCalendarSource.islamicCalendarDao
        val flowIslamicCalendar = TableFlows.observe(
            converter.database,
            arrayOf("islamic_calendar"),
            IndexedQuery(18, dateStr, converter)
        )
        val info = repository.scheduleSource.scheduleDao
        val eventsFlow = TableFlows.observe(
            info.database,
            arrayOf("personal_schedules"),
            DateQuery(6, dateStr)
        )
        val langFlow = repository.settings.getSettingValueFlow(PreferenceKeys.KEY_LANGUAGE, "en")
        val merged = CombinedFlow(
            0,
            arrayOf<Flow<Any?>>(flowIslamicCalendar, eventsFlow, langFlow),
            CalendarStateTransform(date, dateStr, null)
        )
        val rawStateFlow = OnStartFlow(StateAction(date, null, 9), merged)
        // A FailedCollector has its stored error rethrown before collection starts, so nothing is
        // emitted to it.
        if (collector is FailedCollector) {
            throw collector.error
        }
        rawStateFlow.collect(collector)
    }

    suspend fun invokeFailure(collector: FlowCollector<Any?>, error: Throwable) {
        Logger.d(error, "Failed to observe Calendar data")
        val repository = captured[0] as CalendarRepository
        // The !! throws NullPointerException if no date is selected, which would replace the error
        // being reported.
        val emptyState = SessionState(
            isLoading = false,
            selectedDate = repository.selectedDate.value!!,
            errorMessage = error.message
        )
        collector.emit(emptyState)
    }

    suspend fun invokeRequest(collector: FlowCollector<Any?>, value: Any?) {
        val suspend = captured[0] as suspend (Any?) -> Any?
        val result = suspend.invoke(value)
        collector.emit(result)
    }

    /**
     * The array needs at least three elements, or indexing throws; any extra elements are ignored.
     */
    suspend fun invokeTriple(collector: FlowCollector<Any?>, values: Array<Any?>) {
        val suspend = captured[0] as suspend (Any?, Any?, Any?) -> Any?
        val result = suspend.invoke(values[0], values[1], values[2])
        collector.emit(result)
    }

    suspend fun invokeQuint(collector: FlowCollector<Any?>, values: Array<Any?>) {
        val suspend = captured[0] as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?
        val result = suspend.invoke(values[0], values[1], values[2], values[3], values[4])
        collector.emit(result)
    }

    suspend fun invokePair(collector: FlowCollector<Any?>, values: Array<Any?>) {
        val suspend = captured[0] as suspend (Any?, Any?) -> Any?
        val result = suspend.invoke(values[0], values[1])
        collector.emit(result)
    }

    suspend fun invokeLocation(collector: FlowCollector<Any?>, coordinates: Coordinates?) {
        val repo = captured[0] as LocationResolver
        // Null coordinates still produce one emission, an empty string, so the collector isn't
        // left without a value.
        if (coordinates == null) {
            collector.emit("")
            return
        }
        val latitude = coordinates.latitude
        val longitude = coordinates.longitude
        // The comparison uses exact double equality. Non-default points are formatted with
        // Locale.US, so a point such as 10.5 and 20.25 yields "10.5000, 20.2500" with dot decimals
        // on every device.
        val label = if (latitude == PrayerDao.DEFAULT_LATITUDE && longitude == PrayerDao.DEFAULT_LONGITUDE) {
            "Jakarta, Indonesia"
        } else {
            String.format(Locale.US, "%.4f, %.4f", latitude, longitude)
        }
        // The numeric label is emitted before the geocoder call, so observers see something while
        // the lookup runs.
        collector.emit(label)
        // The default coordinates keep their fixed label and are not reverse geocoded
        if (coordinates.latitude == PrayerDao.DEFAULT_LATITUDE && coordinates.longitude == PrayerDao.DEFAULT_LONGITUDE) {
            return
        }
        // The coordinates' language tag picks the locale for the geocoded name.
        val lang = coordinates.language.tag
        val locale = Locale.forLanguageTag(lang)
        val reverseGeocode = repo.geocoder.reverseGeocode(latitude, longitude, locale)
        // A null geocoder result leaves the numeric label as the last emission.
        reverseGeocode?.let { address ->
            val parts = arrayOf(
                address.primaryName ?: address.fallbackName,
                address.regionName
            ).filterNotNull()
            // The LinkedHashSet drops duplicates while keeping order, so a name and region that
            // are both "X" join to "X", not "X, X".
            val joined = LinkedHashSet<String>(parts).joinToString(", ")
            // If both parts are missing or blank, the second emission is skipped.
            val final = if (joined.isNullOrBlank()) null else joined
            if (final != null) {
                collector.emit(final)
            }
        }
    }

    suspend fun invokeError(collector: FlowCollector<Any?>, error: Throwable) {
        val repository = captured[0] as SessionRepository
        // A fresh session is created so downstream code still gets a usable SessionInfo after the
        // datastore failure.
        val session = repository.sessionFactory.newSession(null)
        val fallback = SessionInfo(session, null, null)
        Log.d("FirebaseSessions", "Init session datastore failed with exception message: ${error.message}. Emit fallback session ${session.id}")
        collector.emit(fallback)
    }
}
