// Reads what a screen shows, in order: its texts, buttons as [text], icons as (icon). The launcher
// prints it; tests compare it.
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

object ScreenReader {
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is Button -> listOf("[${view.text}]" + if (view.isEnabled) "" else " (disabled)")
        view.tag == "dialog" -> listOf("«dialog»") + children(view as ViewGroup)
        view is TextView -> listOf(view.text.toString())
        view is PainterView -> listOf("(icon)")
        view is ViewGroup -> children(view)
        else -> emptyList()
    }

    private fun children(group: ViewGroup) = (0 until group.childCount).flatMap { texts(group.getChildAt(it)) }
}
