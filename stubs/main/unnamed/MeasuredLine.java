package unnamed;

import java.util.List;

/**
 * Stand-in for Compose's measured lazy-list item: its size along the main axis, its offset, its
 * orientation, whether it is fixed (not scrolled), the (x, y) offsets of its placeables in pairs,
 * and the animator that looks up its animations by key.
 */
public final class MeasuredLine {
   public final int mainAxisSize;
   public int offset;
   public final boolean isVertical;
   public final boolean isFixed;
   public final int[] offsets;
   public final List placeables;
   public final ValueGroup animator;
   public final Object key;

   public MeasuredLine(int mainAxisSize, int offset, boolean isVertical, boolean isFixed, int[] offsets, List placeables, ValueGroup animator, Object key) {
      this.mainAxisSize = mainAxisSize;
      this.offset = offset;
      this.isVertical = isVertical;
      this.isFixed = isFixed;
      this.offsets = offsets;
      this.placeables = placeables;
      this.animator = animator;
      this.key = key;
   }

   public int getMainAxisSize() {
      return this.mainAxisSize;
   }
}
