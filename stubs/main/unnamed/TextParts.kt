// Stand-ins for Compose's text-field pieces that applyTextSelection uses: the value and its
// selection, offset mapping, the text layout (over Android's StaticLayout) and its input, the
// delegate's style, the default text's size, geometry, layout coordinates over a view, and the
// input session, which asks its view to show the focused rectangle. DataEntry is the
// entry type of SettingsSheetSupport's abstract table.
package unnamed

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import kotlin.math.ceil

class DataEntry(val key: String, val value: Any?)

class Offset(val x: Float, val y: Float)

class Size(val width: Float, val height: Float)

class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    constructor(offset: Offset, size: Size) : this(offset.x, offset.y, offset.x + size.width, offset.y + size.height)

    val width get() = right - left
    val height get() = bottom - top
}

class TextRange(val start: Int, val end: Int) {
    val max get() = maxOf(start, end)
}

class TextFieldValue(val text: String, val selection: TextRange)

fun interface OffsetMapping {
    fun originalToTransformed(offset: Int): Int
}

class TextDelegate(val style: TextAppearance, val density: Float, val fontFamilyResolver: Any?)

private fun paint(style: TextAppearance, density: Float) = TextPaint().apply { textSize = style.fontSize * density }

class IntSize(val width: Int, val height: Int)

/** The size of one line of default text ("H") in [style]. */
fun computeSizeForDefaultText(style: TextAppearance, density: Float, fontFamilyResolver: Any?): IntSize {
    val paint = paint(style, density)
    val metrics = paint.fontMetrics
    return IntSize(ceil(paint.measureText("H")).toInt(), ceil(metrics.descent - metrics.ascent).toInt())
}

class TextLayoutInput(val text: String)

class TextLayoutResult(val layoutInput: TextLayoutInput, style: TextAppearance, density: Float, width: Int) {
    private val layout = StaticLayout.Builder.obtain(layoutInput.text, 0, layoutInput.text.length, paint(style, density), width)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()

    /** The box of the character at [offset]. */
    fun getBoundingBox(offset: Int): Rect {
        val line = layout.getLineForOffset(offset)
        val left = layout.getPrimaryHorizontal(offset)
        val right = if (offset + 1 < layout.getLineEnd(line)) layout.getPrimaryHorizontal(offset + 1) else layout.getLineRight(line)
        return Rect(left, layout.getLineTop(line).toFloat(), right, layout.getLineBottom(line).toFloat())
    }
}

class LayoutCoordinates(private val view: View) {
    fun localToRoot(offset: Offset): Offset {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Offset(location[0] + offset.x, location[1] + offset.y)
    }
}

class TextInputSession(private val view: View) {
    var isOpen = true

    /** Asks the view to bring [rect] (in root coordinates) on screen. */
    fun notifyFocusedRect(rect: Rect) {
        val at = IntArray(2).also(view::getLocationInWindow)
        view.requestRectangleOnScreen(android.graphics.Rect((rect.left - at[0]).toInt(), (rect.top - at[1]).toInt(),
            (rect.right - at[0]).toInt(), (rect.bottom - at[1]).toInt()))
    }
}
