/*
 * Turns the selected date into the calendar screen's state, and the stored location into a place
 * label. CalendarRepository watches selectedDate, and flatMapLatest cancels the work for an
 * earlier date as soon as a new one arrives. Each emitted SessionState replaces the exposed state,
 * and an error reaching catch is handed to a second loader call. LocationResolver does the same
 * for settings.coordinates on the IO dispatcher, writing each resulting string into its label
 * flow.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** The calendar of a date: its Hijri date, personal schedules and the language. */
data class SessionState(
    val isLoading: Boolean,
    val selectedDate: LocalDate,
    val errorMessage: String? = null,
    val islamicDate: IslamicDate? = null,
    val schedules: List<PersonalSchedule> = emptyList(),
    val language: String = PreferenceMethod.English.code,
)

/** Combines a date's Islamic calendar row, personal schedules and language into its state. */
class CalendarStateTransform(private val date: LocalDate, dateStr: String, continuation: Any?) :
    Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The casts assume the argument order row, schedules, language. A null row is allowed, but a
     * null schedules list or language makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(row: Any?, schedules: Any?, language: Any?, continuation: Any?) =
        SessionState(
            false,
            date,
            null,
            row as IslamicDate?,
            schedules as List<PersonalSchedule>,
            language as String,
        )
}

/** Emits a date's loading state (index 9). */
class StateAction(private val date: LocalDate, continuation: Any?, index: Int) : suspend (Any?) -> Any? {
    /**
     * The state emitted while the date loads carries only the date. It has no Hijri date, an empty
     * schedule list and the English language code.
     */
    override suspend fun invoke(value: Any?) =
        (value as FlowCollector<Any?>).emit(SessionState(true, date))
}

/** The calendar view model: the selected date's state, again whenever its data changes. */
@OptIn(ExperimentalCoroutinesApi::class)
class CalendarRepository(
    val islamicCalendarSource: NotificationHelper,
    val scheduleSource: DeviceInfoProvider,
    val settings: PrayerDao,
    reminders: ReminderScheduler,
    analytics: LocationProvider,
) : Task() {
    /**
     * Nullable so that null can be written. filterNotNull below skips it, and the previous date's
     * state stays.
     */
    val selectedDate = MutableStateFlow<LocalDate?>(LocalDate.now())
    /**
     * Loading for today until the first emission replaces it.
     */
    private val _state = MutableStateFlow(SessionState(true, LocalDate.now()))
    val state = _state.asStateFlow()

    init {
        taskScope.launch {
            selectedDate
                .filterNotNull()
                .flatMapLatest { date ->
                    flow { SessionCalendarLoader(0, this@CalendarRepository).invoke(this, date) }
                }
                .catch { SessionCalendarLoader(1, this@CalendarRepository).invoke(this, it) }
                .collect { _state.value = it as SessionState }
        }
    }

    companion object {
        /**
         * Gives yyyy-MM-dd, the form used as the date key in the calendar and prayer-time tables.
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    }
}

/** The location view model: the stored location's label, named by the geocoder where it can. */
@OptIn(ExperimentalCoroutinesApi::class)
class LocationResolver(
    notifications: NotificationHelper,
    val settings: PrayerDao,
    timeZone: TimeZoneProvider,
    clock: ClockProvider,
    analytics: LocationProvider,
) : Task() {
    val geocoder = PlaceGeocoder(analytics.context)
    private val _label = MutableStateFlow("")
    val label = _label.asStateFlow()

    init {
        taskScope.launch {
            settings.coordinates
                .transformLatest {
                    SessionCalendarLoader(6, this@LocationResolver).invoke(this, it)
                }
                .flowOn(Dispatchers.IO)
                .collect { _label.value = it as String }
        }
    }
}
