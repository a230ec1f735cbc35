/*
 * Drives the setup and refresh flow of a prayer schedule screen by publishing one ScheduleState
 * through a StateFlow. Construction launches startUp on taskScope, which schedules reminders,
 * marks the state finished and clears the calculating flag after a short pause. Refreshes and
 * location updates cancel the job held in reminderJob before storing a new one, so only the latest
 * reminder refresh from these paths is kept there. Coordinates passed to trackLocation are kept in
 * lastLocation, so later refreshes and retries can replay them. Helpers in the companion are
 * extension functions, which lets them reach the instance's private fields.
 */
package unnamed

import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class PrayerScheduleViewModel(
    private val settings: NotificationHelper,
    private val repository: PrayerDao,
    private val reminderScheduler: ReminderScheduler,
    private val timeSource: ClockProvider,
    private val locationProvider: LocationProvider,
) : Task() {

    /**
     * The arguments are positional, so their order has to follow the ScheduleState constructor
     * parameters.
     */
    private val _state = MutableStateFlow(
        ScheduleState(
            0.0f,
            SetupStep.CheckingApplication,
            false,
            false,
            PromptKind.Location,
            false,
            null,
            null,
            null,
            null
        )
    )

    /**
     * Observers read this view; every write goes through _state.update.
     */
    val stateView = _state.asStateFlow()

    private var locationJob: Job? = null
    private var reminderJob: Job? = null

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var lastLocation: LocationStatus? = null
    /**
     * Public so callers can set it; refreshSchedule passes it when it replays the last location.
     */
    var isManual: Boolean = false

    /**
     * The state is set to loading before the coroutine starts, so observers see loading at once;
     * startUp(null) leaves item as null.
     */
    init {
        _state.update {
            it.copy(step = SetupStep.CheckingApplication, loading = true, errorMessage = null)
        }
        taskScope.launch {
            startUp(null)
        }
    }

    fun refreshSchedule() {
        _state.update {
            it.copy(step = SetupStep.CheckingPrayerSchedule, loading = true, errorMessage = null)
        }
        // Cancelling first keeps an older refresh from running alongside the new one.
        reminderJob?.cancel(null)
        reminderJob = taskScope.launch {
            refreshReminders()
        }
        // Replays the last recorded coordinates; nothing happens if none have been recorded yet.
        taskScope.launch {
            lastLocation?.let { trackLocation(isManual, it.latitude, it.longitude) }
        }
    }

    fun reset() {
        // Clears the previous outcome before the refresh reruns.
        _state.update { it.copy(outcome = null) }
        refreshSchedule()
    }

    fun onLocationUpdate(lat: Double, lng: Double, manual: Boolean) {
        val currentJob = locationJob
        // Updates are dropped while an earlier location job is still active or calculating is
        // true; the dropped coordinates are not stored.
        if (currentJob == null || !currentJob.isActive) {
            if (!_state.value.calculating) {
                latitude = lat
                longitude = lng
                isManual = manual
                _state.update {
                    it.copy(
                        progress = 0.0f,
                        step = SetupStep.CheckingPrayerSchedule,
                        loading = true,
                        needsLocation = false,
                        item = null,
                        errorMessage = null,
                        pendingAction = null
                    )
                }
                reminderJob?.cancel(null)
                reminderJob = taskScope.launch {
                    refreshReminders()
                }
                locationJob = taskScope.launch {
                    trackLocation(manual, lat, lng)
                }
            }
        }
    }

    /**
     * kind is only used when a location request is pending; with no pending action the call does
     * nothing.
     */
    fun onLocationStatus(kind: PromptKind) {
        when (_state.value.pendingAction) {
            null -> Unit
            PendingAction.RetrySchedule -> {
                // Replays the last location as non-manual; onLocationUpdate resets pendingAction
                // to null if its guards let the update through.
                lastLocation?.let { onLocationUpdate(it.latitude, it.longitude, false) }
            }
            PendingAction.RequestLocation -> {
                _state.update {
                    it.copy(
                        step = SetupStep.CheckingLocation,
                        needsLocation = true,
                        prompt = kind,
                        pendingAction = null
                    )
                }
            }
        }
    }

    private suspend fun refreshReminders() {
        reminderScheduler.schedule()
    }

    companion object {

        private val DATE_FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy")

        private suspend fun PrayerScheduleViewModel.trackLocation(
            manual: Boolean,
            latitude: Double,
            longitude: Double
        ) {
            lastLocation = LocationStatus(latitude, longitude)
        }

        /**
         * A reminder failure other than cancellation is logged and does not stop setup; the
         * CancellationException is rethrown so the coroutine can still be cancelled.
         */
        private suspend fun PrayerScheduleViewModel.startUp(result: ScheduleResult?) {
            reminderJob?.cancel(null)
            try {
                reminderScheduler.schedule()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLog.log(e, "Failed to schedule reminders during startup")
            }
            _state.update {
                it.copy(progress = 1.0f, step = SetupStep.Finishing, loading = false, item = result)
            }
            // calculating stays as it was for 250 ms after the finishing step, and
            // onLocationUpdate drops updates while it is true.
            delay(250L)
            _state.update {
                it.copy(calculating = false)
            }
        }

        /**
         * Only loading and errorMessage change; step and progress keep their last values.
         */
        private fun PrayerScheduleViewModel.setError(message: String) {
            reminderJob?.cancel(null)
            _state.update {
                it.copy(
                    loading = false,
                    errorMessage = message
                )
            }
        }

        // Great-circle distance in kilometres.
        private fun haversineKm(
            many: Double,
            manyLongitude: Double,
            single: Double,
            singleLongitude: Double
        ): Double {
            // Mean Earth radius in kilometres.
            val r = 6371.0

            val dLat = Math.toRadians(single - many)
            val dLon = Math.toRadians(singleLongitude - manyLongitude)

            val latRad1 = Math.toRadians(many)
            val latRad2 = Math.toRadians(single)

            // Clamping keeps rounding from pushing a outside 0..1, where sqrt(1 - a) would give
            // NaN. Example: points one degree of latitude apart on the same meridian give dLat =
            // 0.01745 rad, a ≈ 7.6e-5, c ≈ 0.01745, distance ≈ 111.2 km.
            val aComponent =
                (sin(dLat / 2) * sin(dLat / 2) +
                        cos(latRad1) * cos(latRad2) *
                        sin(dLon / 2) * sin(dLon / 2)).coerceIn(0.0, 1.0)

            val c = 2 * atan2(sqrt(aComponent), sqrt(1 - aComponent))

            val distance = r * c
            return distance
        }
    }

}
