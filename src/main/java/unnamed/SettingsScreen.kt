/*
 * Draws the prayer settings list and the sheet that edits one setting at a time, and binds both to
 * PrayerSettingsViewModel. Tapping a setting calls applyChange with its SettingType. In the tests
 * this puts that setting's current value into the state's pendingChange draft. The option lists
 * read their selection from that draft and write picks back through choose, so a pick changes only
 * the draft until the sheet is confirmed through handleEffect. The legal entries at the end of the
 * list set the shared LocalLegalScreen flow and do nothing else.
 */
package unnamed

import android.view.Gravity
import com.project.prayerreminder.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * SettingChange is another name for SettingType, the value each settings row passes to
 * applyChange.
 */
typealias SettingChange = SettingType

/** The open sheet: the draft, whose type is the sheet's kind. */
val PrayerSettingsState.sheet
    get() = pendingChange
val SettingDraft.kind
    get() = type

/**
 * The sheet callbacks delegate straight to the view model. Dismiss runs clearLoading and confirm
 * runs handleEffect, which in the tests closes an unchanged draft and starts a single sync for a
 * changed method. The change-limit dialog closes through resetState.
 */
fun PrayerSettingsViewModel.dismissBottomSheet() = clearLoading()

fun PrayerSettingsViewModel.confirmBottomSheet() = handleEffect()

fun PrayerSettingsViewModel.dismissChangeLimitDialog() = resetState()

/**
 * Clears any save or load result. edit applies the copy through MutableStateFlow.update, which
 * reruns the transform if the state changed in the meantime, so a concurrent edit is not
 * overwritten.
 */
fun PrayerSettingsViewModel.clearStatus() = edit { it.copy(status = null) }

/** Which legal screen is open over the settings, if any. */
val LocalLegalScreen = CompositionLocal<MutableStateFlow<Int?>>(UiLocal(null))

/**
 * Describes the sheet's confirm button. loading only swaps the label for the saving text; whether
 * the button reacts depends on enabled alone.
 */
class SheetButton(
    val text: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val loading: Boolean = false,
)

/**
 * One choice in a list: value is compared with the selection and handed back on tap, and label is
 * the text drawn. labelled leaves description null.
 */
class OffsetItem<T>(val value: T, val label: String, val description: String?)

/**
 * Draws one radio-style row per item, in list order. Selection is tested with equals, so two items
 * with equal values would both show as chosen. A tap calls onSelect with the item's value and
 * changes nothing itself; the marker moves only once the caller passes the new value back as
 * selected.
 */
@Composable
fun <T> OptionSelector(items: List<OffsetItem<T>>, selected: T, onSelect: (T) -> Unit) {
    Column(spacing = 8f) {
        for (item in items) {
            TextButton(onClick = { onSelect(item.value) }) {
                // For example, with Hanafi selected, the Hanafi row reads "● " plus its label and
                // every other row starts with "○ ".
                Text((if (item.value == selected) "● " else "○ ") + item.label)
            }
        }
    }
}

/** A sheet over the screen: its title, description, options and save button; back dismisses it. */
@Composable
fun SettingsSheet(
    title: String,
    description: String,
    onDismiss: () -> Unit,
    confirmButton: SheetButton,
    fullHeight: Boolean,
    content: () -> Unit,
) {
    Overlay {
        // Throws if run outside a composition, because the theme colours and styles are read from
        // the current composer.
        val composer = UiComposer.current!!
        BackHandler(onDismiss)
        Text(
            title,
            color = ThemeAccess.colors(composer).accent,
            style = ThemeAccess.typography(composer).titleStyle,
        )
        Text(description, color = ThemeAccess.colors(composer).secondaryText)
        content()
        TextButton(onClick = confirmButton.onClick, enabled = confirmButton.enabled) {
            Text(if (confirmButton.loading) stringResource(R.string.saving) else confirmButton.text)
        }
    }
}

/** A setting value's name, from the string array [names] in the enum's order. */
private fun label(value: Enum<*>, names: Int): String =
    UiComposer.current!!.context.resources.getStringArray(names)[value.ordinal]

/**
 * Options keep the order of values. Each name comes from label, which indexes the string array by
 * ordinal, so the array must list the enum's entries in declaration order. For example, ordinal 2
 * shows the array's third string, and a shorter array throws ArrayIndexOutOfBoundsException.
 */
private fun <T : Enum<T>> labelled(values: List<T>, names: Int) = values.map {
    OffsetItem(it, label(it, names), null)
}

@Composable
fun CalculationMethodOptions(viewModel: PrayerSettingsViewModel, state: PrayerSettingsState) {
    // The selection comes from the draft, not from calculationSettings. A pick shows at once,
    // while the saved value stays until the sheet is confirmed.
    OptionSelector(
        labelled(PrayerCalcSettings.entries, R.array.calculation_methods),
        state.sheet.method,
    ) {
        viewModel.choose { d -> d.copy(method = it) }
    }
}

@Composable
fun MadhabOptions(viewModel: PrayerSettingsViewModel, state: PrayerSettingsState) {
    OptionSelector(labelled(PrayerSetting.entries, R.array.madhabs), state.sheet.madhab) {
        viewModel.choose { d -> d.copy(madhab = it) }
    }
}

@Composable
fun ReminderOffsetOptions(viewModel: PrayerSettingsViewModel, state: PrayerSettingsState) {
    // The offset draft is an Int of minutes, edited through ReminderOffsetPicker instead of a
    // fixed option list.
    ReminderOffsetPicker(state.sheet.interval, { viewModel.choose { d -> d.copy(interval = it) } })
}

@Composable
fun LanguageOptions(viewModel: PrayerSettingsViewModel, state: PrayerSettingsState) {
    OptionSelector(
        labelled(PreferenceMethod.entries, R.array.languages),
        state.sheet.preferenceMethod,
    ) {
        viewModel.choose { d -> d.copy(preferenceMethod = it) }
    }
}

@Composable
fun ChangeLimitMessage(limit: ChangeLimit) {
    Text(limit.message)
}

/**
 * Wraps block in a Function0<Any> that runs it and returns Unit; this is the form in which the
 * legal items below receive their click handlers.
 */
private fun action(block: () -> Unit) =
    object : Function0<Any> {
        override fun invoke(): Any {
            block()
            return Unit
        }
    }

/** The settings with their current values, then the legal entries; back dismisses the screen. */
@Composable
fun SettingsBottomSheetContent(
    padding: ContentPadding,
    viewModel: PrayerSettingsViewModel,
    onDismiss: () -> Unit,
    state: PrayerSettingsState,
) {
    val composer = UiComposer.current!!
    BackHandler(onDismiss)
    val legalScreen = LocalLegalScreen.current
    // A row: the title button opens that setting's sheet through applyChange, and the current
    // saved value is shown beneath it.
    fun setting(title: Int, value: String, type: SettingType) = Column {
        TextButton(onClick = { viewModel.applyChange(type) }) { Text(stringResource(title)) }
        Text(value, color = ThemeAccess.colors(composer).secondaryText)
    }
    // The saved offset in minutes. 0 reads as at prayer time; any other value is formatted into
    // the minutes_before string, so 15 is shown through that string with 15.
    val offset = state.intervalSettings.interval
    // The modifiers wrap from the inside out: full size, then the given padding, then a vertical
    // scroll whose state is kept through the composer, then a 16f inset.
    Column(
        Paddings.all(
            Scrolling.verticalScroll(
                Paddings.withValues(Sizing.FILL_MAX_SIZE, padding),
                Scrolling.rememberState(composer),
            ),
            16f,
        ),
        spacing = 16f,
    ) {
        // These labels come from the saved settings, not the draft, so an unconfirmed pick in a
        // sheet does not show here.
        setting(
            R.string.calculation_method,
            label(state.calculationSettings.method, R.array.calculation_methods),
            SettingType.CALCULATION_METHOD,
        )
        setting(
            R.string.madhab,
            label(state.calculationSettings.madhab, R.array.madhabs),
            SettingType.MADHAB,
        )
        setting(
            R.string.reminder_offset,
            if (offset == 0) stringResource(R.string.at_prayer_time)
            else stringResource(R.string.minutes_before, offset),
            SettingType.REMINDER_OFFSET,
        )
        setting(
            R.string.language,
            label(state.methodSettings.preferenceMethod, R.array.languages),
            SettingType.LANGUAGE,
        )
        // Each action only writes its LegalScreens value into the shared legal-screen flow;
        // showing the screen is left to whatever reads that flow.
        val items =
            listOf(
                LegalInformationItem(
                    R.drawable.ic_licenses,
                    stringResource(R.string.licenses),
                    action { legalScreen.value = LegalScreens.LICENSES },
                ),
                LegalInformationItem(
                    R.drawable.ic_privacy,
                    stringResource(R.string.privacy_policy),
                    action { legalScreen.value = LegalScreens.PRIVACY_POLICY },
                ),
                LegalInformationItem(
                    R.drawable.ic_terms,
                    stringResource(R.string.terms),
                    action { legalScreen.value = LegalScreens.TERMS },
                ),
            )
        // One row per legal item, 16f apart and centred vertically: a 24f icon tinted with the
        // accent colour, then the title as a button.
        for (item in items) composer.node(
            RowPolicy(SpacedArrangement(16f, null), Gravity.CENTER_VERTICAL),
            EmptyModifier,
        ) {
            IconView.render(
                UiResources.painter(item.icon, 0, composer),
                null,
                Sizing.size(EmptyModifier, 24f),
                ThemeAccess.colors(composer).accent,
                composer,
                0,
                0,
            )
            TextButton(onClick = { item.onClick.invoke() }) { Text(item.title) }
        }
    }
}
