/*
 * Defines the setting keys, the enums whose codes are the values the store and the prayer-times
 * API hold, and the immutable state classes of the settings screen. Each enum's of maps a stored
 * code back to an entry, falling back to a default when the code is unknown or absent. The static
 * copy helpers rebuild SettingDraft and PrayerSettingsState from a bit mask that picks, field by
 * field, the old value or the new argument.
 */
package unnamed

import kotlin.reflect.KProperty

class PreferenceKey(val name: String)

object PreferenceKeys {
    @JvmField val CALCULATION_METHOD = PreferenceKey("calculation_method")
    @JvmField val MADHAB = PreferenceKey("madhab")
    @JvmField val INTERVAL = PreferenceKey("reminder_offset")
    @JvmField val PREFERENCE_METHOD = PreferenceKey("language")
    /**
     * An alias of the same key object, so both names read and write the one language value.
     */
    @JvmField val KEY_LANGUAGE = PREFERENCE_METHOD
    @JvmField val LOCATION = PreferenceKey("location")
}

/** The settings store, kept by the DataStore that this delegate gives for the app's context. */
object AppContextHolder {
    @JvmField val dataStoreDelegate = ConfigDelegate("prayer_settings")
    @JvmField
    val delegatedProperties: Array<KProperty<*>> = arrayOf(AppContextHolder::dataStoreDelegate)
}

/** Calculation methods, by their number in the prayer-times API. */
enum class PrayerCalcSettings(@JvmField val code: Int) {
    KemenagIndonesia(20),
    MuslimWorldLeague(3),
    NorthAmerica(2),
    Egyptian(5),
    Karachi(1),
    UmmAlQura(4),
    Singapore(11);

    companion object {
        /**
         * Compares with ==, so only a boxed Int equal to an entry's code matches. Null, a string
         * or an unlisted number such as 7 all give KemenagIndonesia.
         */
        fun of(code: Any?) = entries.firstOrNull { it.code == code } ?: KemenagIndonesia
    }
}

/** Madhabs, by their school number in the prayer-times API. */
enum class PrayerSetting(@JvmField val code: Int) {
    Shafi(0),
    Hanafi(1);

    companion object {
        fun of(code: Any?) = entries.firstOrNull { it.code == code } ?: Shafi
    }
}

/** Languages, by their tag. */
enum class PreferenceMethod(@JvmField val code: String) {
    English("en"),
    Indonesian("id"),
    Arabic("ar");

    val tag
        get() = code

    companion object {
        fun of(code: Any?) = entries.firstOrNull { it.code == code } ?: English
    }
}

enum class SettingType {
    CALCULATION_METHOD,
    MADHAB,
    REMINDER_OFFSET,
    LANGUAGE,
}

/** How a setting's sync or save ended. */
interface SyncResult {
    companion object {
        /**
         * Both aliases are SaveStatus entries, which is what lets PrayerSettingsState.copy cast a
         * SyncResult to SaveStatus.
         */
        @JvmField val PrayerSettingSyncSuccess: SyncResult = SaveStatus.SAVED
        @JvmField val PrayerSettingSyncFailed: SyncResult = SaveStatus.FAILED
    }
}

enum class SaveStatus : SyncResult {
    SAVED,
    FAILED,
    LOAD_FAILED,
    SAVE_FAILED,
}

class ChangeLimit(val message: String)

class GeneralSettings

class CalculationSettings(
    @JvmField val method: PrayerCalcSettings = PrayerCalcSettings.KemenagIndonesia,
    @JvmField val madhab: PrayerSetting = PrayerSetting.Shafi,
)

class IntervalSettings(@JvmField val interval: Int = 10)

class MethodSettings(@JvmField val preferenceMethod: PreferenceMethod = PreferenceMethod.English)

/** The open sheet's setting (none when [type] is null) and the value chosen in it. */
data class SettingDraft(
    @JvmField val type: SettingType?,
    @JvmField val method: PrayerCalcSettings,
    @JvmField val madhab: PrayerSetting,
    @JvmField val interval: Int,
    @JvmField val preferenceMethod: PreferenceMethod,
) {
    /**
     * Example: keep 22 (2 + 4 + 16) keeps method, madhab and preferenceMethod, and takes the new
     * type and interval. A field whose bit is clear needs a non-null argument, or the !! assertion
     * throws.
     */
    companion object {
        /** A set bit i of [keep] keeps field i. */
        @JvmStatic
        fun copy(
            draft: SettingDraft,
            type: SettingType?,
            method: PrayerCalcSettings?,
            madhab: PrayerSetting?,
            interval: Int,
            preferenceMethod: PreferenceMethod?,
            keep: Int,
        ) =
            SettingDraft(
                if (keep and 1 != 0) draft.type else type,
                if (keep and 2 != 0) draft.method else method!!,
                if (keep and 4 != 0) draft.madhab else madhab!!,
                if (keep and 8 != 0) draft.interval else interval,
                if (keep and 16 != 0) draft.preferenceMethod else preferenceMethod!!,
            )
    }
}

/**
 * Every field is final; changes go through copy below, which returns a new instance.
 */
data class PrayerSettingsState(
    @JvmField val isInitialLoading: Boolean,
    @JvmField val isLoading: Boolean,
    @JvmField val generalSettings: GeneralSettings,
    @JvmField val calculationSettings: CalculationSettings,
    @JvmField val intervalSettings: IntervalSettings,
    @JvmField val methodSettings: MethodSettings,
    @JvmField val pendingChange: SettingDraft,
    @JvmField val status: SaveStatus?,
    @JvmField val changeLimit: ChangeLimit?,
) {
    /**
     * Example: keep 350 (2 + 4 + 8 + 16 + 64 + 256) takes only status from the arguments, so
     * passing SaveStatus.SAVED changes just the status. A status that is some other SyncResult
     * makes the cast throw.
     */
    companion object {
        /** A set bit i of [keep] keeps field i; fields 0 and 5 are always kept. */
        @JvmStatic
        fun copy(
            state: PrayerSettingsState,
            isLoading: Boolean,
            general: GeneralSettings?,
            calculation: CalculationSettings?,
            interval: IntervalSettings?,
            draft: SettingDraft?,
            status: SyncResult?,
            changeLimit: ChangeLimit?,
            keep: Int,
        ) =
            PrayerSettingsState(
                state.isInitialLoading,
                if (keep and 2 != 0) state.isLoading else isLoading,
                if (keep and 4 != 0) state.generalSettings else general!!,
                if (keep and 8 != 0) state.calculationSettings else calculation!!,
                if (keep and 16 != 0) state.intervalSettings else interval!!,
                state.methodSettings,
                if (keep and 64 != 0) state.pendingChange else draft!!,
                if (keep and 128 != 0) state.status else status as SaveStatus?,
                if (keep and 256 != 0) state.changeLimit else changeLimit,
            )
    }
}

class KeyValue(val key: String, val value: Any?)

class LocationStatus(val latitude: Double, val longitude: Double)

class Coordinates(val latitude: Double, val longitude: Double, val language: PreferenceMethod)

/** The stored settings at one moment. */
data class PrayerSettings(
    val method: PrayerCalcSettings,
    val madhab: PrayerSetting,
    val offset: Int,
    val language: PreferenceMethod,
    val latitude: Double,
    val longitude: Double,
)
