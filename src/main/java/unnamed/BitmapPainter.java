/*
 * Paints a whole bitmap, scaling its full pixel size into the drawing scope's current size with
 * the alpha and layer applied last. Sizes are packed into longs, with width in the high 32 bits
 * and height in the low 32, both at construction and when drawing. Equality, hashing and the text
 * form use the image, the source size and the filter quality, and ignore alpha and layer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapPainter extends PainterBase {
   public final BitmapImage image;
   public final long srcSize;
   public final long size;
   public final int filterQuality;
   /**
    * alpha and layer are mutable. applyAlpha and applyLayer set them, so onDraw uses whatever was
    * applied most recently.
    */
   public float alpha;
   public PaintLayer layer;

   public BitmapPainter(BitmapImage image) {
      // width in the high 32 bits, height in the low 32 bits
      long packedSize = (long)image.bitmap.getWidth() << 32 | image.bitmap.getHeight() & 4294967295L;
      super();
      this.image = image;
      this.srcSize = packedSize;
      this.filterQuality = 1;
      // Unpacks width and height again and requires each to be non-negative and within the bitmap.
      // Because srcSize is built from the bitmap itself, this only fails for a negative dimension.
      int width = (int)(this.srcSize >> 32);
      if (width >= 0) {
         int height = (int)(this.srcSize & 4294967295L);
         if (height >= 0
            && width <= image.bitmap.getWidth()
            && height <= image.bitmap.getHeight()) {
            this.size = this.srcSize;
            this.alpha = 1.0F;
            return;
         }
      }
      Checks.fail("Failed requirement.");
      throw null;
   }

   @Override
   public final void applyAlpha(float alpha) {
      this.alpha = alpha;
   }

   @Override
   public final void applyLayer(PaintLayer layer) {
      this.layer = layer;
   }

   @Override
   public final long getIntrinsicSize() {
      return SizeConversions.toSize(this.size);
   }

   @Override
   public final void onDraw(DrawingScope scope) {
      ScopeDrawer drawer = scope.drawer;
      // The scope size holds two float bit patterns. Each is rounded to whole pixels and repacked
      // as the destination size; for example, 99.6 by 50.4 becomes 100 by 50.
      long dstSize = (long)Math.round(Float.intBitsToFloat((int)(drawer.getSize() >> 32))) << 32
            | Math.round(Float.intBitsToFloat((int)(drawer.getSize() & 4294967295L))) & 4294967295L;
      float alpha = this.alpha;
      PaintLayer layer = this.layer;
      int quality = this.filterQuality;
      // The source is always the whole image, and the filter quality is the 1 fixed by the
      // constructor.
      ScopeDrawer.drawImage(scope, this.image, this.srcSize, dstSize, alpha, layer, quality, 328);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o instanceof BitmapPainter) {
         BitmapPainter other = (BitmapPainter)o;
         return Intrinsics.areEqual(this.image, other.image)
            && IntOffsets.areEqual(0L, 0L)
            && IntSizes.areEqual(this.srcSize, other.srcSize)
            && this.filterQuality == other.filterQuality;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.filterQuality)
         + ObjectUtils.hashWithLong(ObjectUtils.hashWithLong(this.image.hashCode() * 31, 31, 0L), 31, this.srcSize);
   }

   @Override
   public final String toString() {
      String offsetText = IntOffsets.format(0L);
      String sizeText = IntSizes.format(this.srcSize);
      int quality = this.filterQuality;
      String qualityText;
      // Maps quality codes 0 to 3 to names. This class only ever holds 1, which prints as Low.
      if (quality == 0) {
         qualityText = "None";
      } else if (quality == 1) {
         qualityText = "Low";
      } else if (quality == 2) {
         qualityText = "Medium";
      } else if (quality == 3) {
         qualityText = "High";
      } else {
         qualityText = "Unknown";
      }

      StringBuilder builder = new StringBuilder("BitmapPainter(image=");
      builder.append(this.image);
      builder.append(", srcOffset=");
      builder.append(offsetText);
      builder.append(", srcSize=");
      return ObjectUtils.appendAndBuild(builder, sizeText, ", filterQuality=", qualityText, ")");
   }
}
