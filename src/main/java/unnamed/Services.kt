package unnamed

import android.content.Context
import android.location.Geocoder
import android.util.Log
import java.util.Locale

/** The personal schedules, over their DAO. */
class DeviceInfoProvider(val scheduleDao: CalendarDao)

/** The analytics: each event goes to the log. */
class LocationProvider(val context: Context) {
    fun logEvent(name: String, vararg params: KeyValue) {
        Log.i("Analytics", name + params.joinToString(", ", " {", "}") { "${it.key}=${it.value}" })
    }
}

class TimeZoneProvider(val context: Context)

class ClockProvider

class PlaceName(val primaryName: String?, val fallbackName: String?, val regionName: String?)

/** Names a place through Android's Geocoder, in the given language. */
class PlaceGeocoder(private val context: Context) {
    @Suppress("DEPRECATION")
    fun reverseGeocode(latitude: Double, longitude: Double, locale: Locale): PlaceName? =
        Geocoder(context, locale).getFromLocation(latitude, longitude, 1)?.firstOrNull()?.let {
            PlaceName(it.locality, it.subAdminArea, it.countryName)
        }
}

object Logger {
    fun d(error: Throwable, message: String) = Log.d("PrayerReminder", message, error)
}

object ErrorLog {
    fun log(error: Throwable, message: String) = Log.e("PrayerReminder", message, error)
}
