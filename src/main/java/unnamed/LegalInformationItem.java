/*
 * Immutable value for one legal-information entry: an icon id, a title and a click action.
 * Equality, hashing and the text form all cover these three fields.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LegalInformationItem {
   public final int icon;
   public final String title;
   public final Function0 onClick;

   public LegalInformationItem(int icon, String title, Function0 onClick) {
      // A null title or onClick fails here with NullPointerException, before any field is
      // assigned.
      title.getClass();
      onClick.getClass();
      this.icon = icon;
      this.title = title;
      this.onClick = onClick;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o instanceof LegalInformationItem) {
         LegalInformationItem other = (LegalInformationItem)o;
         // onClick is compared with its own equals. For a lambda that does not override equals,
         // this is reference identity.
         if (this.icon == other.icon && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.onClick, other.onClick)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Combines icon and title with multiplier 31 through hashWithString, then adds the onClick
      // hash. This covers the same three fields that equals compares.
      return this.onClick.hashCode() + ObjectUtils.hashWithString(Integer.hashCode(this.icon) * 31, 31, this.title);
   }

   @Override
   public final String toString() {
      int icon = this.icon;
      String title = this.title;
      Function0 onClick = this.onClick;
      StringBuilder builder = new StringBuilder("LegalInformationItem(icon=");
      builder.append(icon);
      builder.append(", title=");
      builder.append(title);
      builder.append(", onClick=");
      builder.append(onClick);
      builder.append(")");
      return builder.toString();
   }
}
