/*
 * Renders the prayer settings screen and its helpers: the composable collects the view model
 * state, shows a one-off status message, picks at most one option sheet from the sheet kind and
 * shows a change-limit dialog. The rest is support code: a coroutine timeout that returns null or
 * rethrows, a range-checked reader of system properties, a Bundle list helper, a '+' joiner, and a
 * helper that reports the caret's rectangle in root coordinates to an open text input session.
 */
package unnamed

import android.os.Bundle
import com.project.prayerreminder.R
import java.util.ArrayList
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Every user action goes back to the view model, and the UI is redrawn from the state it emits, so
 * this composable keeps no state of its own.
 */
@Composable
fun SettingsBottomSheet(
    modifier: Modifier,
    onDismiss: () -> Unit,
    viewModel: PrayerSettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.stateView.collectAsState()

    val messageHost = LocalMessageHost.current

    // A null status gives an empty title, but the effect below only shows a message when the
    // status is not null.
    val successText =
        when (state.status) {
            null -> {
                ""
            }

            SaveStatus.SAVED -> {
                stringResource(R.string.prayer_setting_updated_title)
            }

            SaveStatus.FAILED -> {
                stringResource(R.string.prayer_setting_update_failed_title)
            }

            SaveStatus.LOAD_FAILED -> {
                stringResource(R.string.profile_settings_load_failed_title)
            }

            SaveStatus.SAVE_FAILED -> {
                stringResource(R.string.profile_setting_save_failed_title)
            }
        }
    // Only SAVED and FAILED get a description; load and save failures show just the title.
    val description =
        when (state.status) {
            null -> null
            SaveStatus.SAVED -> stringResource(R.string.prayer_setting_updated_description)
            SaveStatus.FAILED -> stringResource(R.string.prayer_setting_update_failed_description)
            SaveStatus.LOAD_FAILED, SaveStatus.SAVE_FAILED -> null
        }

    // Keyed on the status, so the message shows once each time the status value changes, not on
    // every recomposition; clearStatus runs after the message is handed to the host.
    LaunchedEffect(
        state.status,
    ) {
        if (state.status != null) {
            messageHost.show(successText, description)
            viewModel.clearStatus()
        }
    }

    Scaffold(
        modifier = modifier,
    ) { padding ->
        SettingsBottomSheetContent(
            padding = padding,
            viewModel = viewModel,
            onDismiss = onDismiss,
            state = state,
        )
    }

    // The sheet kind picks at most one sheet; a null kind shows none. Only the calculation method
    // and madhab sheets disable their save button and show loading while state.isLoading is true.
    when (state.sheet.kind) {
        null -> {
        }

        SettingChange.CALCULATION_METHOD -> {
            SettingsSheet(
                title = stringResource(R.string.select_calculation_method),
                description = stringResource(R.string.select_calculation_method_description),
                onDismiss = viewModel::dismissBottomSheet,
                confirmButton =
                    SheetButton(
                        text = stringResource(R.string.save),
                        onClick = viewModel::confirmBottomSheet,
                        enabled = !state.isLoading,
                        loading = state.isLoading,
                    ),
                fullHeight = false,
            ) {
                CalculationMethodOptions(viewModel, state)
            }
        }

        SettingChange.MADHAB -> {
            SettingsSheet(
                title = stringResource(R.string.select_madhab),
                description = stringResource(R.string.select_madhab_description),
                onDismiss = viewModel::dismissBottomSheet,
                confirmButton =
                    SheetButton(
                        text = stringResource(R.string.save),
                        onClick = viewModel::confirmBottomSheet,
                        enabled = !state.isLoading,
                        loading = state.isLoading,
                    ),
                fullHeight = false,
            ) {
                MadhabOptions(viewModel, state)
            }
        }

        SettingChange.REMINDER_OFFSET -> {
            SettingsSheet(
                title = stringResource(R.string.select_reminder_offset),
                description = stringResource(R.string.select_reminder_offset_description),
                onDismiss = viewModel::dismissBottomSheet,
                confirmButton =
                    SheetButton(
                        text = stringResource(R.string.save),
                        onClick = viewModel::confirmBottomSheet,
                    ),
                fullHeight = false,
            ) {
                ReminderOffsetOptions(viewModel, state)
            }
        }

        SettingChange.LANGUAGE -> {
            SettingsSheet(
                title = stringResource(R.string.select_language),
                description = stringResource(R.string.select_language_description),
                onDismiss = viewModel::dismissBottomSheet,
                confirmButton =
                    SheetButton(
                        text = stringResource(R.string.save),
                        onClick = viewModel::confirmBottomSheet,
                    ),
                fullHeight = false,
            ) {
                LanguageOptions(viewModel, state)
            }
        }
    }

    val changeLimit = state.changeLimit
    // The local val lets changeLimit be smart-cast to non-null; tapping OK and dismissing outside
    // both call the same handler.
    if (changeLimit != null) {
        AlertDialog(
            onDismissRequest = viewModel::dismissChangeLimitDialog,
            confirmButton = {
                TextButton(onClick = viewModel::dismissChangeLimitDialog) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = {
                ChangeLimitMessage(changeLimit)
            },
            text = null,
        )
    }
}

const val DEFAULT_OFFSET = 15

/**
 * Emits a layout node without children for the given modifier.
 */
@Composable
@NonRestartableComposable
fun initComposeNode(result: Modifier) {
    Layout(
        measurePolicy = EmptyMeasurePolicy,
        modifier = result,
    )
}

@Composable
fun ReminderOffsetPicker(
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fixed choices: 0 is labelled as at prayer time, and any other value fills the minutes-before
    // string, so 15 gives that string formatted with 15.
    val offsets = listOf(0, 5, 10, 15, 30, 60)
    val items = offsets.map {
        OffsetItem(
            it,
            if (it == 0) {
                stringResource(R.string.at_prayer_time)
            } else {
                stringResource(R.string.minutes_before, it)
            },
            null,
        )
    }
    OptionSelector(items, selected, onSelect)
}

const val MADHAB_MODE = 6
const val OFFSET_MEDIUM = 5
const val OFFSET_LONG = 10
const val OFFSET_SHORT = 9

fun putStringList(bundle: Bundle, key: String, value: List<String>) {
    // An ArrayList argument is passed as is, not copied; any other list is copied, because the
    // Bundle API takes only ArrayList.
    bundle.putStringArrayList(key, if (value is ArrayList) value else ArrayList(value))
}

/**
 * Schedules the timeout of [coroutine] and runs [block] in it without dispatching.
 * A timeout of this coroutine itself is not rethrown here.
 */
fun <T> startTimeoutCoroutine(
    coroutine: TimeoutCoroutine<T, T>,
    block: suspend CoroutineScope.() -> T,
): Any? {
    // The timeout is scheduled before the block starts, so it covers the block's whole run; the
    // handle is disposed when the coroutine completes.
    val handle = coroutine.uCont.context.delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    coroutine.disposeOnCompletion(handle)
    val result: Any? =
        try {
            // Runs the block on the current thread with no dispatch; a synchronous throw is
            // wrapped so it follows the same completion path as a failed result.
            block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // COMPLETING_WAITING_CHILDREN means the body finished but children are still running, so the
    // caller stays suspended until they finish.
    val state = coroutine.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // A failure that is not this coroutine's own timeout is rethrown. For its own timeout, the
        // block's own exception wins if it has one; otherwise the block's result is returned.
        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
            throw cause
        }
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return state.unboxState()
}

/**
 * An unset property, or a SecurityException on reading it, gives defaultValue. A non-numeric value
 * or one outside minValue..maxValue throws IllegalStateException: with range 1..10, "0" and "abc"
 * both fail.
 */
fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    val value =
        try {
            System.getProperty(propertyName)
        } catch (e: SecurityException) {
            null
        } ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (minValue > parsed || parsed > maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * Bit 8 of defaults picks the upper bound: with defaults = 8 it is Int.MAX_VALUE, with defaults =
 * 4 it is 2097150. The lower bound is always 1, and defaultValue is returned without a range
 * check.
 */
fun systemPropInt(defaultValue: Int, defaults: Int, propertyName: String): Int =
    systemProp(
        propertyName,
        defaultValue.toLong(),
        1L,
        if ((defaults and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L,
    ).toInt()

/**
 * The '+' goes only between parts: appending "a" then "b" to an empty builder gives "a+b", with no
 * leading '+'.
 */
fun appendWithPlus(part: String, builder: StringBuilder) {
    if (builder.length > 0) {
        builder.append('+')
    }
    builder.append(part)
}

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A non-positive time returns null at once, without running the block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?, T?>? = null
    try {
        // The coroutine is kept in a var so the catch can tell this call's own timeout from one
        // raised by another timeout.
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine<T?, T?>(timeMillis, uCont)
            coroutine = timeoutCoroutine
            startTimeoutCoroutine(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        // A timeout that belongs to any other coroutine propagates; only this call's own timeout
        // becomes null.
        if (e.coroutine !== coroutine) {
            throw e
        }
        return null
    }
}

/**
 * For kind 3, identity is the class's simple name, and hashCode hashes that same string, so it
 * stays consistent with toString; other kinds keep the default identity and hash.
 */
abstract class SettingsSheetSupport(val kind: Int) {
    // Kind 3 is identified by its class name.
    override fun hashCode(): Int =
        when (kind) {
            3 -> toString().hashCode()
            else -> super.hashCode()
        }

    override fun toString(): String =
        when (kind) {
            3 -> this::class.simpleName!!
            else -> super.toString()
        }

    abstract fun writeString(text: String, buffer: ByteArray, offset: Int, length: Int): Int

    abstract fun readBytes(buffer: ByteArray, offset: Int, length: Int): Int

    abstract fun count(): Int

    abstract fun entryAt(index: Int): DataEntry

    abstract fun valueAt(index: Int): Any?

    abstract fun valueOf(entry: DataEntry): Any?

    companion object {
        // A single mutable slot in the companion, shared by every instance and caller.
        var viewModelHolder: ViewModelHolder? = null

        @JvmStatic
        fun applyTextSelection(
            value: TextFieldValue,
            textDelegate: TextDelegate,
            textLayoutResult: TextLayoutResult,
            layoutCoordinates: LayoutCoordinates,
            textInputSession: TextInputSession,
            hasFocus: Boolean,
            offsetMapping: OffsetMapping,
        ) {
            // An unfocused field reports no rectangle.
            if (!hasFocus) return
            // The selection end is mapped to transformed text, because the layout is measured on
            // the transformed string.
            var offset = offsetMapping.originalToTransformed(value.selection.max)
            val box =
                if (offset < textLayoutResult.layoutInput.text.length) {
                    textLayoutResult.getBoundingBox(offset)
                } else if (offset != 0) {
                    offset--
                    textLayoutResult.getBoundingBox(offset)
                } else {
                    val defaultSize = computeSizeForDefaultText(
                        textDelegate.style,
                        textDelegate.density,
                        textDelegate.fontFamilyResolver,
                    )
                    Rect(0f, 0f, 1f, defaultSize.height.toFloat())
                }
            // Only the top-left corner is converted to root coordinates; width and height are kept
            // as they are.
            val topLeft = layoutCoordinates.localToRoot(Offset(box.left, box.top))
            val rootBox = Rect(Offset(topLeft.x, topLeft.y), Size(box.width, box.height))
            // A closed session is skipped, so only an open session is told the rectangle.
            if (textInputSession.isOpen) {
                textInputSession.notifyFocusedRect(rootBox)
            }
        }
    }
}
