/*
 * Runs the app's core under Robolectric against a local prayer API server. Each test builds on a
 * SingletonComponent for the test application and takes objects from its providers. It then waits
 * with Device.idleUntil until state flows, shadowed alarms, notifications or logs reach the
 * expected values. Reminder checks compare the scheduled alarm times with today's prayer times
 * from the server minus the offset in minutes. Several tests close the server midway, then check
 * that failures are logged, reported as a status or leave stored settings unchanged.
 */
package unnamed

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import com.google.gson.Gson
import java.io.IOException
import java.time.LocalDate
import java.time.ZoneId
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppCoreTest {
    /**
     * The API url goes into a system property before the component below is created, because
     * Kotlin runs property initialisers in declaration order.
     */
    private val server = PrayerApiServer().also { System.setProperty("prayer.api.url", it.url) }
    private val context = RuntimeEnvironment.getApplication()
    private val component = SingletonComponent(context)
    private val dao = component.prayerDaoProvider.get() as PrayerDao
    private val today = LocalDate.now()

    /**
     * Runs after every test, including those that already closed the server to go offline.
     */
    @After
    fun close() = server.close()

    /**
     * Trigger times of all alarms held by the shadowed AlarmManager, sorted so they compare as a
     * list.
     */
    private fun alarmTimes() = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.triggerAtTime }.sorted()

    /**
     * Expected trigger times for today: each prayer time in the server's row, in the system zone,
     * minus offset minutes, keeping only those still in the future. For example, offset 10 takes
     * 600000 ms off an 18:00 prayer, giving 17:50. Returns null when the server has no row for
     * today, and null never equals a list.
     */
    private fun expectedAlarms(offset: Int): List<Long>? {
        val row = (component.retrofitClientProvider.get() as RetrofitClient).byDate(today.toString()) ?: return null
        return row.prayers().map { today.atTime(it.second).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() - offset * 60_000L }
            .filter { it > System.currentTimeMillis() }.sorted()
    }

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * The view model provider isn't cached, so each call builds a fresh view model that loads the
     * stored settings; this waits until that first load has ended.
     */
    private fun settingsViewModel() = (component.prayerSettingsViewModelProvider.get() as PrayerSettingsViewModel)
        .also { vm -> Device.idleUntil { !state(vm).isInitialLoading } }

    private fun state(vm: PrayerSettingsViewModel) = vm.stateView.value as PrayerSettingsState

    @Test
    fun startupSchedulesTheRemindersAndFinishes() {
        // A new schedule view model starts at CheckingApplication with loading on, and ends at
        // Finishing with progress 1 and loading off.
        val vm = component.prayerScheduleViewModelProvider.get() as PrayerScheduleViewModel
        assertEquals(SetupStep.CheckingApplication, vm.stateView.value.step)
        assertTrue(vm.stateView.value.loading)
        Device.idleUntil { vm.stateView.value.step == SetupStep.Finishing }
        assertEquals(1f, vm.stateView.value.progress)
        assertFalse(vm.stateView.value.loading)
        // Startup schedules today's remaining prayers 10 minutes early.
        assertEquals(expectedAlarms(10), alarmTimes())

        // A fresh component against the closed server still reaches Finishing; the scheduling
        // failure is only logged.
        dao.save(PreferenceKeys.CALCULATION_METHOD, 5)
        server.close()
        val offline = SingletonComponent(context).prayerScheduleViewModelProvider.get() as PrayerScheduleViewModel
        Device.idleUntil { offline.stateView.value.step == SetupStep.Finishing }
        assertTrue(logged("PrayerReminder").contains("Failed to schedule reminders during startup"))
    }

    @Test
    fun locationUpdateRestartsTheReminders() {
        val vm = component.prayerScheduleViewModelProvider.get() as PrayerScheduleViewModel
        Device.idleUntil { vm.stateView.value.step == SetupStep.Finishing }
        // The third argument sets isManual. The update sends the flow back to
        // CheckingPrayerSchedule with loading on and no location request.
        vm.onLocationUpdate(1.5, 2.5, true)
        assertEquals(SetupStep.CheckingPrayerSchedule, vm.stateView.value.step)
        assertTrue(vm.stateView.value.loading && !vm.stateView.value.needsLocation && vm.isManual)
        // After reset, the alarms again match today's times minus 10 minutes.
        vm.reset()
        Device.idleUntil { alarmTimes() == expectedAlarms(10) }
    }

    @Test
    fun firedReminderNotifiesThePrayerAndItsTime() {
        runBlocking { (component.reminderSchedulerProvider.get() as ReminderScheduler).schedule() }
        val fajr = (component.retrofitClientProvider.get() as RetrofitClient).byDate(today.toString())!!.fajr
        // FLAG_NO_CREATE returns only an existing PendingIntent, so the !! also checks that
        // schedule registered request code 0 for ReminderReceiver. Sending that intent must post
        // one notification, for Fajr, titled with the server's time.
        PendingIntent.getBroadcast(context, 0, Intent(context, ReminderReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!.send()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        Device.idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("Fajr at $fajr", shadowOf(notifications.allNotifications.single()).contentTitle)
    }

    @Test
    fun settingsLoadTheStoredValuesOrFail() {
        // Stored codes map back to enums: method 3 loads as MuslimWorldLeague, madhab 1 as Hanafi
        // and language "id" as Indonesian.
        dao.save(PreferenceKeys.CALCULATION_METHOD, 3)
        dao.save(PreferenceKeys.MADHAB, 1)
        dao.save(PreferenceKeys.INTERVAL, 15)
        dao.save(PreferenceKeys.PREFERENCE_METHOD, "id")
        val loaded = state(settingsViewModel())
        assertEquals(PrayerCalcSettings.MuslimWorldLeague, loaded.calculationSettings.method)
        assertEquals(PrayerSetting.Hanafi, loaded.calculationSettings.madhab)
        assertEquals(15, loaded.intervalSettings.interval)
        assertEquals(PreferenceMethod.Indonesian, loaded.methodSettings.preferenceMethod)

        // Text stored where the offset number belongs makes the load fail, so a fresh view model
        // reports LOAD_FAILED.
        dao.save(PreferenceKeys.INTERVAL, "soon")
        assertEquals(SaveStatus.LOAD_FAILED, state(settingsViewModel()).status)
    }

    @Test
    fun methodChangeSyncsOnceAndReportsIt() {
        val vm = settingsViewModel()
        // applyChange seeds the draft with the current method, KemenagIndonesia by default;
        // confirming it unchanged just closes the sheet.
        vm.applyChange(SettingType.CALCULATION_METHOD)
        assertEquals(PrayerCalcSettings.KemenagIndonesia, state(vm).pendingChange.method)
        vm.handleEffect()
        assertNull("an unchanged draft just closes", state(vm).pendingChange.type)

        vm.applyChange(SettingType.CALCULATION_METHOD)
        vm.choose { it.copy(method = PrayerCalcSettings.MuslimWorldLeague) }
        // A real change starts a sync with loading shown. Confirming again while it runs keeps the
        // same job, so a second sync isn't started.
        vm.handleEffect()
        assertTrue(state(vm).isLoading)
        val running = vm.job
        vm.handleEffect()
        assertSame("one sync at a time", running, vm.job)
        Device.idleUntil { state(vm).status != null }
        assertEquals(SaveStatus.SAVED, state(vm).status)
        assertFalse(state(vm).isLoading)
        assertNull(state(vm).pendingChange.type)
        // Today's row from the server now carries method 3, and the alarms were set again with the
        // unchanged 10 minute offset.
        assertEquals(3, (component.retrofitClientProvider.get() as RetrofitClient).byDate(today.toString())!!.method)
        assertEquals(expectedAlarms(10), alarmTimes())
        assertTrue(logged("Analytics").contains("prayer_setting_sync {type=calculation_method, result=success}"))

        // Offline, the madhab sync ends as FAILED with a failed analytics entry. The stored madhab
        // and the shown madhab both stay Shafi, because PrayerSettingSync saves only after its
        // fetch succeeds.
        server.close()
        vm.applyChange(SettingType.MADHAB)
        vm.choose { it.copy(madhab = PrayerSetting.Hanafi) }
        vm.handleEffect()
        Device.idleUntil { state(vm).status == SaveStatus.FAILED }
        assertTrue(logged("Analytics").contains("prayer_setting_sync {type=madhab, result=failed}"))
        assertEquals("kept as it was", PrayerSetting.Shafi, runBlocking { dao.current() }.madhab)
        assertEquals(PrayerSetting.Shafi, state(vm).calculationSettings.madhab)
    }

    @Test
    fun offsetAndLanguageSaveAndOffsetReschedules() {
        val vm = settingsViewModel()
        // Confirming an offset closes the draft at once. The saved 30 reaches the state and the
        // alarms only later, after the save and the reschedule.
        vm.applyChange(SettingType.REMINDER_OFFSET)
        vm.choose { it.copy(interval = 30) }
        vm.handleEffect()
        assertNull(state(vm).pendingChange.type)
        Device.idleUntil { state(vm).intervalSettings.interval == 30 }
        Device.idleUntil { alarmTimes() == expectedAlarms(30) }

        vm.applyChange(SettingType.LANGUAGE)
        vm.choose { it.copy(preferenceMethod = PreferenceMethod.Arabic) }
        vm.handleEffect()
        Device.idleUntil { state(vm).methodSettings.preferenceMethod == PreferenceMethod.Arabic }

        // With method 5 stored and the server closed, this change ends in SAVE_FAILED. The save
        // and the reschedule after it run in one try, so a failure in either sets that status.
        dao.save(PreferenceKeys.CALCULATION_METHOD, 5)
        server.close()
        vm.applyChange(SettingType.REMINDER_OFFSET)
        vm.choose { it.copy(interval = 5) }
        vm.handleEffect()
        Device.idleUntil { state(vm).status == SaveStatus.SAVE_FAILED }
    }

    @Test
    fun calendarCombinesTheDaysDataAndShowsErrors() {
        val calendar = component.calendarRepositoryProvider.get() as CalendarRepository
        // There is no Islamic date until a day's times have been fetched. refresh fills it in, and
        // it must match java.time's HijrahDate day and year for today.
        Device.idleUntil { !calendar.state.value.isLoading }
        assertNull(calendar.state.value.islamicDate)

        runBlocking { (component.notificationHelperProvider.get() as NotificationHelper).refresh(today) }
        val hijri = HijrahDate.from(today)
        Device.idleUntil { calendar.state.value.islamicDate != null }
        assertEquals(hijri.get(ChronoField.DAY_OF_MONTH), calendar.state.value.islamicDate!!.day)
        assertEquals(hijri.get(ChronoField.YEAR), calendar.state.value.islamicDate!!.year)

        val database = (component.calendarDaoProvider.get() as CalendarDao).database
        // A personal schedule is written with raw SQL, followed by an explicit notify so that
        // observers of that table run again and the row reaches the state.
        database.db().execSQL("INSERT INTO personal_schedules (id, date, time, title) VALUES (?, ?, ?, ?)",
            arrayOf<Any>(1, today.toString(), "18:00", "Family dinner"))
        database.invalidationTracker.notify("personal_schedules")
        Device.idleUntil { calendar.state.value.schedules == listOf(PersonalSchedule(1, today.toString(), "18:00", "Family dinner")) }
        // The calendar follows the stored language as well.
        dao.save(PreferenceKeys.PREFERENCE_METHOD, "id")
        Device.idleUntil { calendar.state.value.language == "id" }

        // Tomorrow has no schedules; the wait covers both the date switch and its load.
        calendar.selectedDate.value = today.plusDays(1)
        Device.idleUntil { calendar.state.value.selectedDate == today.plusDays(1) && !calendar.state.value.isLoading }
        assertTrue(calendar.state.value.schedules.isEmpty())

        // Dropping the table makes the next query fail, and the error message names the table.
        database.db().execSQL("DROP TABLE islamic_calendar")
        database.invalidationTracker.notify("islamic_calendar")
        Device.idleUntil { calendar.state.value.errorMessage != null }
        assertTrue(calendar.state.value.errorMessage!!.contains("islamic_calendar"))
    }

    /** The geocoder's answer: the places set here. */
    @Implements(Geocoder::class)
    class PlacesGeocoder {
        /**
         * Returns places whatever the coordinates. The list lives in the companion, so a test must
         * set it before moving.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) = places

        companion object {
            var places = emptyList<Address>()
        }
    }

    /**
     * Writes the location preference as JSON holding latitude and longitude, which the resolver
     * picks up.
     */
    private fun moveTo(latitude: Double, longitude: Double) =
        dao.save(PreferenceKeys.LOCATION, "{\"latitude\":$latitude,\"longitude\":$longitude}")

    @Test
    @Config(shadows = [PlacesGeocoder::class])
    fun locationLabelNamesThePlace() {
        val resolver = component.locationResolverProvider.get() as LocationResolver
        // Before any move the label is Jakarta, Indonesia. With no geocoder result the label falls
        // back to the coordinates with four decimals, so 2.25 shows as 2.2500.
        Device.idleUntil { resolver.label.value == "Jakarta, Indonesia" }
        PlacesGeocoder.places = emptyList()
        moveTo(1.5, 2.25)
        Device.idleUntil { resolver.label.value == "1.5000, 2.2500" }

        PlacesGeocoder.places = listOf(Address(Locale.ENGLISH).apply { locality = "Paris"; countryName = "France" })
        moveTo(48.85661, 2.35222)
        // A locality gives "locality, country". When the sub-admin area has the same name as the
        // country, that name appears once.
        Device.idleUntil { resolver.label.value == "Paris, France" }
        PlacesGeocoder.places = listOf(Address(Locale.ENGLISH).apply { subAdminArea = "Monaco"; countryName = "Monaco" })
        moveTo(43.7384, 7.4246)
        Device.idleUntil { resolver.label.value == "Monaco" }
    }

    @Test
    fun sessionStoreFallsBackToAFreshSession() {
        // A store whose data flow throws IOException still yields a SessionInfo as its first
        // value.
        assertTrue(runBlocking { SessionRepository(flow { throw IOException("corrupt") }).sessions.first() } is SessionInfo)
    }

    @Test
    fun serviceFactoryGivesEachBindingAndSingletonsOnce() {
        val singletons = with(component) {
            listOf(prayerDaoProvider to PrayerDao::class, configProvider to ConfigProvider::class, gsonProvider to Gson::class,
                reminderSchedulerProvider to ReminderScheduler::class, notificationHelperProvider to NotificationHelper::class,
                prayerApiProvider to PrayerApi::class, retrofitProvider to Retrofit::class, httpClientProvider to OkHttpClient::class,
                loggingInterceptorProvider to HttpLoggingInterceptor::class, retrofitClientProvider to RetrofitClient::class,
                appDatabaseProvider to com.project.prayerreminder.core.data.local.AppDatabase::class,
                apiConverterProvider to ApiConverter::class, deviceInfoProviderProvider to DeviceInfoProvider::class,
                calendarDaoProvider to CalendarDao::class, locationProviderProvider to LocationProvider::class,
                timeZoneProviderProvider to TimeZoneProvider::class, clockProviderProvider to ClockProvider::class)
        }
        // Every group 0 provider must give an instance of its type.
        for ((provider, type) in singletons) assertTrue(type.isInstance(provider.get()))
        // Group 1 isn't cached, so two gets give two different objects.
        assertNotSame(component.calendarRepositoryProvider.get(), component.calendarRepositoryProvider.get())
        assertTrue(component.locationResolverProvider.get() is LocationResolver)
        // Index 17 in group 0 and index 4 in group 1 lie past their groups' ranges, and get throws
        // AssertionError.
        assertThrows(AssertionError::class.java) { ServiceFactory(component, 17, 0).get() }
        assertThrows(AssertionError::class.java) { ServiceFactory(component, 4, 1).get() }
    }
}
