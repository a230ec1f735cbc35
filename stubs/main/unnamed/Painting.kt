// Stand-ins for Compose's painting pieces: the painter base class, an image bitmap, a colour
// filter, the draw scope over an Android canvas, packed int sizes and offsets, and the painter
// for a drawable resource.
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import kotlin.math.roundToInt

abstract class PainterBase {
    abstract fun applyAlpha(alpha: Float)

    abstract fun applyLayer(layer: PaintLayer?)

    abstract fun getIntrinsicSize(): Long

    abstract fun onDraw(scope: DrawingScope)

    fun draw(scope: DrawingScope, alpha: Float, layer: PaintLayer?) {
        applyAlpha(alpha)
        applyLayer(layer)
        onDraw(scope)
    }
}

class BitmapImage(@JvmField val bitmap: Bitmap)

/** A tint: the colour (ARGB) replaces the colour of what is drawn, keeping its alpha. */
class PaintLayer(color: Long) {
    val filter = PorterDuffColorFilter(color.toInt(), PorterDuff.Mode.SRC_IN)
}

class DrawingScope(@JvmField val drawer: ScopeDrawer)

/** [size] packs the width and height as float bits, the width in the high half. */
class ScopeDrawer(val canvas: Canvas, val size: Long) {
    companion object {
        @JvmStatic fun drawImage(scope: DrawingScope, image: BitmapImage, srcSize: Long, dstSize: Long, alpha: Float,
                                 layer: PaintLayer?, quality: Int, defaults: Int) {
            val paint = Paint()
            paint.alpha = (alpha * 255).roundToInt()
            paint.colorFilter = layer?.filter
            paint.isFilterBitmap = quality != 0
            val source = Rect(0, 0, (srcSize shr 32).toInt(), srcSize.toInt())
            scope.drawer.canvas.drawBitmap(image.bitmap, source, Rect(0, 0, (dstSize shr 32).toInt(), dstSize.toInt()), paint)
        }
    }
}

object IntSizes {
    @JvmStatic fun areEqual(first: Long, second: Long) = first == second

    @JvmStatic fun format(size: Long) = "${size shr 32} x ${size.toInt()}"
}

object IntOffsets {
    @JvmStatic fun areEqual(first: Long, second: Long) = first == second

    @JvmStatic fun format(offset: Long) = "(${offset shr 32}, ${offset.toInt()})"
}

object SizeConversions {
    @JvmStatic fun toSize(size: Long): Long =
        ((size shr 32).toFloat().toRawBits().toLong() shl 32) or (size.toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}

object UiResources {
    @JvmField val DEFAULT_ARRANGEMENT = SpacedArrangement(0f, null)

    @JvmStatic fun painter(id: Int, flags: Int, composer: UiComposer): PainterBase =
        BitmapPainter(BitmapImage(BitmapFactory.decodeResource(composer.context.resources, id)))
}
