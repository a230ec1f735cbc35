// Reads what a screen shows, in order: its texts, buttons as [text], icons as (icon), and taps its
// buttons. The launcher prints and taps through it; tests do the same.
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

    /** Clicks the button labelled [text] (or an option ending in it); false when there is none. */
    fun tap(view: View, text: String): Boolean {
        val button = buttons(view).firstOrNull { it.text == text || it.text.endsWith(" $text") } ?: return false
        return button.performClick()
    }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun children(group: ViewGroup) = (0 until group.childCount).flatMap { texts(group.getChildAt(it)) }
}
