/*
 * Wraps a measure result together with the lines it laid out, and forwards every LayoutResult
 * query to the wrapped result. shiftLines tries to move already measured lines by a pixel delta in
 * place instead of measuring again. It first checks that the new start offset stays inside the
 * reference item and that the first and last lines keep enough room against the bounds held in
 * width and height. It then shifts each non-fixed line and its offsets and returns a new instance
 * sharing the same line list. A null result means the shift cannot be done this way.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParagraphLayout implements LayoutResult {
   public final MeasuredLine layout;
   public final int startOffset;
   public final boolean isRtl;
   public final float density;
   public final LayoutResult measureResult;
   public final float fontScale;
   public final boolean isEllipsized;
   public final ScopeValue placeholders;
   public final StyleSpec textStyle;
   public final long packedSize;
   public final int maxLines;
   public final List lines;
   public final int width;
   public final int height;
   public final int lineCount;
   public final Direction layoutDirection;
   public final int overflow;
   public final int paddingOffset;

   public ParagraphLayout(
      MeasuredLine layout,
      int startOffset,
      boolean isRtl,
      float density,
      LayoutResult measureResult,
      float fontScale,
      boolean isEllipsized,
      ScopeValue placeholders,
      StyleSpec textStyle,
      long packedSize,
      int maxLines,
      List lines,
      int width,
      int height,
      int lineCount,
      Direction layoutDirection,
      int overflow,
      int paddingOffset
   ) {
      this.layout = layout;
      this.startOffset = startOffset;
      this.isRtl = isRtl;
      this.density = density;
      this.measureResult = measureResult;
      this.fontScale = fontScale;
      this.isEllipsized = isEllipsized;
      this.placeholders = placeholders;
      this.textStyle = textStyle;
      this.packedSize = packedSize;
      this.maxLines = maxLines;
      this.lines = lines;
      this.width = width;
      this.height = height;
      this.lineCount = lineCount;
      this.layoutDirection = layoutDirection;
      this.overflow = overflow;
      this.paddingOffset = paddingOffset;
   }

   @Override
   public final Map getAlignmentLines() {
      return this.measureResult.getAlignmentLines();
   }

   @Override
   public final void placeChildren() {
      this.measureResult.placeChildren();
   }

   @Override
   public final Function2 getMeasureAction() {
      return this.measureResult.getMeasureAction();
   }

   @Override
   public final int getHeight() {
      return this.measureResult.getHeight();
   }

   @Override
   public final Function1 getPlaceAction() {
      return this.measureResult.getPlaceAction();
   }

   @Override
   public final int getWidth() {
      return this.measureResult.getWidth();
   }

   @Override
   public final Function1 getUpdateAction() {
      return this.measureResult.getUpdateAction();
   }

   public final ParagraphLayout shiftLines(int delta, boolean updateAnimations) {
      // No shift is attempted when the layout is ellipsized, has no lines, or has no reference
      // item.
      if (!this.isEllipsized && !this.lines.isEmpty() && this.layout != null) {
         int itemSize = this.layout.getMainAxisSize();
         // Content moving by delta moves the start offset the other way. For example, startOffset
         // 30 and delta 10 give 20, which must stay within [0, itemSize).
         int newOffset = this.startOffset - delta;
         if (newOffset >= 0 && newOffset < itemSize) {
            List lines = this.lines;
            MeasuredLine first = (MeasuredLine)CollectionsKt.first(lines);
            MeasuredLine last = (MeasuredLine)CollectionsKt.last(lines);
            // A fixed line at either end cannot be shifted, so the whole operation is refused.
            if (first.isFixed || last.isFixed) {
               return null;
            }

            int firstOffset = first.offset;
            int start = this.width;
            int end = this.height;
            if (delta < 0) {
               // For a negative delta, the smaller overhang of the first line's far edge past
               // start, or of the last line's far edge past end, must exceed -delta. For example,
               // first offset -20, size 50 and start 0 leave 30, so a delta of -30 or lower
               // returns null.
               if (Math.min(first.getMainAxisSize() + firstOffset - start, last.offset + last.getMainAxisSize() - end) <= -delta) {
                  return null;
               }
            } else if (Math.min(start - firstOffset, end - last.offset) <= delta) {
               return null;
            }

            int count = lines.size();
            boolean scrolledForward = false;

            for (int index = 0; index < count; index++) {
               MeasuredLine line = (MeasuredLine)lines.get(index);
               boolean vertical = line.isVertical;
               int[] offsets = line.offsets;
               if (!line.isFixed) {
                  // The shared line list is mutated in place, so this instance and the returned
                  // one both see the new positions.
                  line.offset = line.offset + delta;
                  int length = offsets.length;

                  // offsets are stored as pairs; only the coordinate picked by the line's orientation moves
                  for (int slot = 0; slot < length; slot++) {
                     // Vertical lines shift odd slots and other lines shift even slots. For
                     // example, in {x0, y0, x1, y1} on a vertical line, only y0 and y1 move.
                     int parity = slot & 1;
                     if (vertical && parity != 0 || !vertical && parity == 0) {
                        offsets[slot] += delta;
                     }
                  }

                  if (updateAnimations) {
                     int placeableCount = line.placeables.size();

                     for (int slot = 0; slot < placeableCount; slot++) {
                        ValueGroup animator = line.animator;
                        Object key = line.key;
                        // For each placeable, looks up the line's animation entry by its key. The
                        // result is only handed to ValueChecks.consume.
                        ValueChecks.consume(((KeyedLookup)animator.first).get(key));
                     }
                  }
               }
            }

            boolean forward;
            // The new isRtl value is true when this instance's is true or when delta is positive.
            if (this.isRtl || delta > 0) {
               forward = true;
            } else {
               forward = scrolledForward;
            }

            // delta is passed in the density position and newOffset replaces startOffset. Every
            // other field, including the mutated line list, carries over.
            return new ParagraphLayout(
               this.layout,
               newOffset,
               forward,
               delta,
               this.measureResult,
               this.fontScale,
               this.isEllipsized,
               this.placeholders,
               this.textStyle,
               this.packedSize,
               this.maxLines,
               this.lines,
               this.width,
               this.height,
               this.lineCount,
               this.layoutDirection,
               this.overflow,
               this.paddingOffset
            );
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public final long getPackedSize() {
      LayoutResult result = this.measureResult;
      // Width goes in the high 32 bits and height in the low 32. For example, 200 by 50 packs as
      // 200L << 32 | 50.
      return (long)result.getWidth() << 32 | result.getHeight() & 4294967295L;
   }
}
