/*
 * Turns the key-value store's data into typed settings flows and writes single values back.
 * getSettingValueFlow is the building block: each flow reads one key with a default and emits only
 * on change. location and language feed both settings, the full PrayerSettings, and coordinates,
 * the place plus language. current takes the first settings value for one-off reads.
 */
package unnamed

import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/** The settings store: each setting as a flow, their combinations, and saving. */
class PrayerDao(private val store: ConfigProvider, private val gson: Gson) {
    /** A setting's value, or [default] while it is unset; emits when it changes. */
    fun getSettingValueFlow(key: PreferenceKey, default: Any?): Flow<Any?> =
        CombinedFlow(
                0,
                arrayOf(store.data),
                object : Function2<Any?, Any?, Any?> {
                    // A missing key yields default. distinctUntilChanged below then drops store
                    // updates that leave this key's value the same.
                    override fun invoke(values: Any?, continuation: Any?) =
                        (values as Map<*, *>)[key.name] ?: default
                },
            )
            .distinctUntilChanged()

    /**
     * Writes under the key's name; the flows above pick the change up through store.data.
     */
    fun save(key: PreferenceKey, value: Any?) = store.edit(key.name, value)

    private val location =
        CombinedFlow(
            0,
            arrayOf(getSettingValueFlow(PreferenceKeys.LOCATION, null)),
            object : Function2<Any?, Any?, Any?> {
                // Stored as a JSON string. Without one, the default coordinates in the companion
                // are used.
                override fun invoke(json: Any?, continuation: Any?) =
                    json?.let { gson.fromJson(it as String, LocationStatus::class.java) }
                        ?: LocationStatus(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)
            },
        )

    private val language =
        getSettingValueFlow(PreferenceKeys.PREFERENCE_METHOD, PreferenceMethod.English.code)

    val settings: Flow<Any?> =
        CombinedFlow(
            0,
            arrayOf(
                getSettingValueFlow(
                    PreferenceKeys.CALCULATION_METHOD,
                    PrayerCalcSettings.KemenagIndonesia.code,
                ),
                getSettingValueFlow(PreferenceKeys.MADHAB, PrayerSetting.Shafi.code),
                getSettingValueFlow(PreferenceKeys.INTERVAL, 10),
                language,
                location,
            ),
            object : Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
                // Arguments arrive in the array's order. An unknown method, madhab or language
                // code falls back to that enum's default through of, but a stored offset that is
                // not an Int makes the cast throw.
                override fun invoke(
                    method: Any?,
                    madhab: Any?,
                    offset: Any?,
                    language: Any?,
                    location: Any?,
                    continuation: Any?,
                ): Any {
                    location as LocationStatus
                    return PrayerSettings(
                        PrayerCalcSettings.of(method),
                        PrayerSetting.of(madhab),
                        offset as Int,
                        PreferenceMethod.of(language),
                        location.latitude,
                        location.longitude,
                    )
                }
            },
        )

    /** The stored location in the stored language. */
    val coordinates: Flow<Any?> =
        CombinedFlow(
            0,
            arrayOf(location, language),
            object : Function3<Any?, Any?, Any?, Any?> {
                override fun invoke(location: Any?, language: Any?, continuation: Any?) =
                    (location as LocationStatus).let {
                        Coordinates(it.latitude, it.longitude, PreferenceMethod.of(language))
                    }
            },
        )

    /**
     * Suspends until the combined flow's first value and ignores later changes.
     */
    suspend fun current() = settings.first() as PrayerSettings

    companion object {
        const val DEFAULT_LATITUDE = -6.2088
        const val DEFAULT_LONGITUDE = 106.8456
    }
}
