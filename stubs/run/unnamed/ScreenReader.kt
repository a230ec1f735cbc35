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
        view is Button -> listOf("[${view.text}]")
        view is TextView -> listOf(view.text.toString())
        view is PainterView -> listOf("(icon)")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
