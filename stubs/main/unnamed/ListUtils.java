package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in names for Kotlin's first() and last() of a list. */
public final class ListUtils {
   public static Object first(List list) {
      return CollectionsKt.first(list);
   }

   public static Object last(List list) {
      return CollectionsKt.last(list);
   }
}
