/*
 * Builds the app's object graph for one Context through ServiceFactory, which receives the
 * component, an index and a group. The group 0 providers, indices 0 to 16, are wrapped in
 * DoubleCheck, so each creates its object on the first get and returns that same object
 * afterwards. The four group 1 providers are not wrapped, and the tests show the calendar
 * repository's provider giving a new object on every get.
 */
package unnamed

import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** The app's component: a provider for each of ServiceFactory's bindings, the singletons made once. */
class SingletonComponent(context: Context) {
    @JvmField val applicationContextModule = ApplicationContextModule(context)

    /**
     * Dagger's DoubleCheck caches the first result under double-checked locking. A bad index
     * surfaces only when get is called.
     */
    private fun single(index: Int): Provider<Any> = DoubleCheck.provider<Any>(ServiceFactory(this, index, 0))

    @JvmField val prayerDaoProvider = single(0)
    @JvmField val configProvider = single(1)
    @JvmField val gsonProvider = single(2)
    @JvmField val reminderSchedulerProvider = single(3)
    @JvmField val notificationHelperProvider = single(4)
    @JvmField val prayerApiProvider = single(5)
    @JvmField val retrofitProvider = single(6)
    @JvmField val httpClientProvider = single(7)
    @JvmField val loggingInterceptorProvider = single(8)
    @JvmField val retrofitClientProvider = single(9)
    @JvmField val appDatabaseProvider = single(10)
    @JvmField val apiConverterProvider = single(11)
    @JvmField val deviceInfoProviderProvider = single(12)
    @JvmField val calendarDaoProvider = single(13)
    @JvmField val locationProviderProvider = single(14)
    @JvmField val timeZoneProviderProvider = single(15)
    @JvmField val clockProviderProvider = single(16)
    @JvmField val calendarRepositoryProvider: Provider<Any> = ServiceFactory(this, 0, 1)
    @JvmField val locationResolverProvider: Provider<Any> = ServiceFactory(this, 1, 1)
    @JvmField val prayerSettingsViewModelProvider: Provider<Any> = ServiceFactory(this, 2, 1)
    @JvmField val prayerScheduleViewModelProvider: Provider<Any> = ServiceFactory(this, 3, 1)
}
