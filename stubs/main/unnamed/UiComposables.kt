// Stand-ins for the Compose, Material and Hilt names that the settings screen calls, thin over the
// UI stand-in: reading a state (which composes the host again when it changes), effects, string
// resources, composition locals, buttons (a Button labelled with its content's text), an alert
// dialog and a layout drawn over the screen, back handling, the message host that the Scaffold
// shows at its foot for a few seconds, and the view models that hiltViewModel() hands out.
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

annotation class Composable

annotation class NonRestartableComposable

class UiState<T>(val value: T) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>) = value
}

fun <T> StateFlow<T>.collectAsState(): UiState<T> {
    UiComposer.current!!.host?.watch(this)
    return UiState(value)
}

fun LaunchedEffect(key: Any?, block: suspend CoroutineScope.() -> Unit) = UiComposer.current!!.host!!.effect(key, block)

fun stringResource(id: Int, vararg args: Any): String = UiComposer.current!!.context.getString(id, *args)

class CompositionLocal<T>(val local: UiLocal) {
    @Suppress("UNCHECKED_CAST")
    val current: T get() = UiComposer.current!!.consume(local) as T
}

class MessageHost {
    val message = MutableStateFlow<List<String>?>(null)

    fun show(title: String, description: String?) {
        val shown = listOfNotNull(title, description)
        message.value = shown
        Handler(Looper.getMainLooper()).postDelayed({ message.compareAndSet(shown, null) }, 4_000)
    }
}

val LocalMessageHost = CompositionLocal<MessageHost>(UiLocal(MessageHost()))

/** Shows the message host's message, if any, at the foot of the screen. */
fun MessageBar() {
    val message by LocalMessageHost.current.message.collectAsState()
    message?.let { Column(Sizing.fillMaxWidth(EmptyModifier, 1f), spacing = 4f) { it.forEach { line -> Text(line) } } }
}

fun BackHandler(onBack: () -> Unit) {
    UiComposer.current!!.host?.backHandler = onBack
}

fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: () -> Unit) {
    val composer = UiComposer.current!!
    val label = mutableListOf<String>()
    composer.captured = label
    try {
        content()
    } finally {
        composer.captured = null
    }
    val button = Button(composer.context)
    button.text = label.joinToString(" ")
    button.isEnabled = enabled
    button.setOnClickListener { onClick() }
    composer.addLeaf(button, modifier)
}

/** Draws over the screen: a panel tagged "dialog" for the screen reader. */
fun Overlay(content: () -> Unit) {
    val composer = UiComposer.current!!
    composer.node(ColumnPolicy(SpacedArrangement(16f, null), Gravity.START), Paddings.all(Sizing.FILL_MAX_SIZE, 24f)) {
        composer.currentNode().layout.apply {
            tag = "dialog"
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
        }
        content()
    }
}

fun AlertDialog(onDismissRequest: () -> Unit, confirmButton: () -> Unit, title: (() -> Unit)? = null, text: (() -> Unit)? = null) = Overlay {
    BackHandler(onDismissRequest)
    title?.invoke()
    text?.invoke()
    confirmButton()
}

object EmptyMeasurePolicy

fun Layout(measurePolicy: Any, modifier: Modifier = Modifier) {
    val composer = UiComposer.current!!
    composer.addLeaf(View(composer.context), modifier)
}

/** The view models of a screen, made once each by [create]. */
class ViewModelHolder(private val create: (Class<*>) -> Any) {
    private val models = HashMap<Class<*>, Any>()

    fun <T> get(type: Class<T>): T = type.cast(models.getOrPut(type) { create(type) })
}

inline fun <reified T> hiltViewModel(): T = SettingsSheetSupport.viewModelHolder!!.get(T::class.java)
