package unnamed

import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Suppress("UNCHECKED_CAST")
internal fun PrayerSettingsViewModel.edit(transform: (PrayerSettingsState) -> PrayerSettingsState) =
    (state as MutableStateFlow<PrayerSettingsState>).update(transform)

/** Choosing a value in the open sheet changes its draft. */
fun PrayerSettingsViewModel.choose(transform: (SettingDraft) -> SettingDraft) = edit {
    it.copy(pendingChange = transform(it.pendingChange))
}

/**
 * The settings view model's tasks: loading the stored settings into its state (index 12; a failed
 * load leaves the given values and its status), or saving a value and then running [onSaved].
 */
class SuspendLambdaTask private constructor(private val run: suspend () -> Unit) : suspend (Any?) -> Any? {
    constructor(
        viewModel: PrayerSettingsViewModel,
        calculation: CalculationSettings,
        interval: IntervalSettings,
        method: MethodSettings,
        continuation: Any?,
        index: Int,
    ) : this({
        try {
            viewModel.repository.settings.collect { value ->
                val stored = value as PrayerSettings
                viewModel.edit {
                    it.copy(
                        isInitialLoading = false,
                        calculationSettings = CalculationSettings(stored.method, stored.madhab),
                        intervalSettings = IntervalSettings(stored.offset),
                        methodSettings = MethodSettings(stored.language),
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLog.log(e, "Failed to load the prayer settings")
            viewModel.edit {
                it.copy(
                    isInitialLoading = false,
                    calculationSettings = calculation,
                    intervalSettings = interval,
                    methodSettings = method,
                    status = SaveStatus.LOAD_FAILED,
                )
            }
        }
    })

    constructor(
        viewModel: PrayerSettingsViewModel,
        key: PreferenceKey,
        value: Any?,
        onSaved: suspend () -> Any?,
        continuation: Any?,
    ) : this({
        try {
            viewModel.repository.save(key, value)
            onSaved()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLog.log(e, "Failed to save ${key.name}")
            viewModel.edit { it.copy(status = SaveStatus.SAVE_FAILED) }
        }
    })

    override suspend fun invoke(value: Any?) = run()
}

/** After a new reminder offset is saved: the reminders are set again (index 8). */
class SuspendBlock(
    private val viewModel: PrayerSettingsViewModel,
    state: PrayerSettingsState,
    continuation: Any?,
    index: Int,
) : suspend () -> Any? {
    override suspend fun invoke() = viewModel.settingsCache.schedule()
}

/** After a new language is saved: nothing more (index 1). */
class PreferenceSaveAction(index: Int, continuation: Any?) : suspend () -> Any? {
    override suspend fun invoke() = Unit
}

/**
 * Fetches today's times with a new method or madhab, saves it only when that worked and sets the
 * reminders again, showing loading meanwhile, then reports how it ended.
 */
class PrayerSettingSync(
    private val viewModel: PrayerSettingsViewModel,
    private val type: String,
    private val method: PrayerCalcSettings,
    private val madhab: PrayerSetting,
    private val key: PreferenceKey,
    private val code: Int,
    continuation: Any?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?) {
        viewModel.edit { it.copy(isLoading = true) }
        val result =
            try {
                viewModel.notificationSource.refresh(LocalDate.now(), method, madhab)
                viewModel.repository.save(key, code)
                viewModel.settingsCache.schedule()
                SyncResult.PrayerSettingSyncSuccess
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLog.log(e, "Failed to sync $type")
                SyncResult.PrayerSettingSyncFailed
            }
        PrayerSettingsViewModel.reportSyncResult(viewModel, result, type)
    }
}
