// Stand-ins for Compose's text and icon composables, text style, font weight and alignment:
// text becomes a TextView, an icon a view that draws its painter, tinted.
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

class TextWeight(val weight: Int) {
    companion object {
        @JvmField val NORMAL = TextWeight(400)
        @JvmField val EMPHASIS = TextWeight(500)
        @JvmField val HEADING = TextWeight(700)
    }
}

class TextAlignment(val value: Int)

/** Colours are ARGB in a long, 0 for none; the font size is in sp. */
class TextAppearance(val color: Long, val fontSize: Float, val weight: TextWeight) : ContentOwner {
    companion object {
        /** A data class's copy: a set bit i of [keep] keeps field i (colour, font size, weight). */
        @JvmStatic fun copy(style: TextAppearance, color: Long, fontSize: Long, weight: TextWeight?, fontStyle: Any?,
                            letterSpacing: Long, lineHeight: Long, textAlign: Any?, keep: Int) = TextAppearance(
            if (keep and 1 != 0) style.color else color,
            if (keep and 2 != 0) style.fontSize else Float.fromBits(fontSize.toInt()),
            if (keep and 4 != 0) style.weight else weight!!,
        )
    }
}

object TextBlock {
    @JvmStatic fun render(text: String, modifier: UiModifier?, color: Long, fontSize: Long, letterSpacing: Long,
                          align: TextAlignment?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
                          minLines: Int, style: TextAppearance, composer: UiComposer, changed: Int, changed1: Int, defaults: Int) {
        composer.captured?.let {
            it.add(text)
            return
        }
        val view = TextView(composer.context)
        view.text = text
        val resolved = listOf(color, style.color, composer.consume(ContentLocals.COLOR) as Long).firstOrNull { it != 0L }
        view.setTextColor((resolved ?: 0xFF000000L).toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize)
        if (style.weight.weight >= 600) view.setTypeface(view.typeface, Typeface.BOLD)
        if (align?.value == 3) view.gravity = Gravity.CENTER_HORIZONTAL
        composer.addLeaf(view, modifier)
    }
}

/** Draws its painter at its own size, tinted by [layer]. */
class PainterView(context: Context, val painter: PainterBase, val layer: PaintLayer?) : View(context) {
    override fun onDraw(canvas: Canvas) {
        val size = (width.toFloat().toRawBits().toLong() shl 32) or (height.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
        painter.draw(DrawingScope(ScopeDrawer(canvas, size)), 1f, layer)
    }
}

object IconView {
    @JvmStatic fun render(painter: PainterBase, description: String?, modifier: UiModifier, tint: Long,
                          composer: UiComposer, changed: Int, defaults: Int) {
        val view = PainterView(composer.context, painter, if (tint != 0L) PaintLayer(tint) else null)
        view.contentDescription = description
        composer.addLeaf(view, modifier)
    }
}
