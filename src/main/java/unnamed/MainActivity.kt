/*
 * Starts the UI. The Application holds one dependency component, created on first access, and the
 * activity maps view-model classes to that component's providers. Three view models are created
 * eagerly, so their init work starts before anything is shown. The content then follows the
 * legalScreen flow, showing the settings sheet while it is null and a legal screen otherwise.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import dagger.internal.Provider
import kotlinx.coroutines.flow.MutableStateFlow

/** The app: it builds the component once. */
class PrayerReminderApp : Application() {
    val component by lazy { SingletonComponent(this) }
}

/**
 * Shows the settings screen, or the legal screen opened from it, and sets the view models going.
 */
class MainActivity : Activity() {
    private lateinit var host: UiHost
    private val legalScreen = MutableStateFlow<Int?>(null)
    private val messages = MessageHost()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (application as PrayerReminderApp).component
        val providers =
            mapOf<Class<*>, Provider<Any>>(
                PrayerSettingsViewModel::class.java to component.prayerSettingsViewModelProvider,
                PrayerScheduleViewModel::class.java to component.prayerScheduleViewModelProvider,
                CalendarRepository::class.java to component.calendarRepositoryProvider,
                LocationResolver::class.java to component.locationResolverProvider,
            )
        // getValue throws for a class with no entry in providers, and the non-null assertion
        // throws if a provider yields null.
        val models = ViewModelHolder { providers.getValue(it).get()!! }
        SettingsSheetSupport.viewModelHolder = models
        // PrayerSettingsViewModel is left out of this list, so it is created only when something
        // requests it from the holder.
        listOf(
                PrayerScheduleViewModel::class.java,
                CalendarRepository::class.java,
                LocationResolver::class.java,
            )
            .forEach { models.get(it) }
        host = UiHost(this)
        setContentView(host)
        host.setContent {
            val screen by legalScreen.collectAsState()
            val composer = UiComposer.current!!
            composer.provide(LocalMessageHost.local, messages) {
                composer.provide(LocalLegalScreen.local, legalScreen) {
                    val open = screen
                    if (open == null) {
                        SettingsBottomSheet(Modifier, onDismiss = ::finish)
                    } else {
                        LegalScreens.show(open)
                        // Back on a legal screen sets the flow to null, which switches the content
                        // back to the settings sheet.
                        BackHandler { legalScreen.value = null }
                    }
                }
            }
        }
    }

    @Deprecated("Back is handled by the screen shown")
    override fun onBackPressed() {
        // Uses the handler registered by the shown screen when there is one, otherwise the default
        // back behaviour.
        host.backHandler?.invoke() ?: super.onBackPressed()
    }
}
