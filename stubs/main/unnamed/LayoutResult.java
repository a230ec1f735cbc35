package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's measure result: a layout's size, alignment lines and the actions that place it. */
public interface LayoutResult {
   int getWidth();

   int getHeight();

   Map getAlignmentLines();

   void placeChildren();

   Function2 getMeasureAction();

   Function1 getPlaceAction();

   Function1 getUpdateAction();
}
