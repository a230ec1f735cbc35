// Stand-in for Jetpack DataStore's preferences: a store of values kept on the device (in
// SharedPreferences) across restarts, readable as a flow that emits when they change, and the
// property delegate that gives one store for the app's context.
package unnamed

import android.content.Context
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConfigProvider(context: Context, name: String) {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val state = MutableStateFlow<Map<String, Any?>>(preferences.all.toMap())

    val data: StateFlow<Map<String, Any?>> get() = state

    @Synchronized
    fun edit(key: String, value: Any?) {
        val editor = preferences.edit()
        if (value is Int) editor.putInt(key, value) else editor.putString(key, value.toString())
        check(editor.commit()) { "Could not save $key" }
        state.value = preferences.all.toMap()
    }
}

class ConfigDelegate(private val name: String) {
    private var store: Pair<Context, ConfigProvider>? = null

    @Synchronized
    fun getValue(context: Context, property: KProperty<*>): ConfigProvider {
        val app = context.applicationContext
        return store?.takeIf { it.first === app }?.second ?: ConfigProvider(app, name).also { store = app to it }
    }
}
