package unnamed;

import java.util.Map;

/** Stand-in for Compose's measure result: a layout's size, alignment lines and the actions that place it. */
public interface LayoutResult {
   int getWidth();

   int getHeight();

   Map getAlignmentLines();

   void placeChildren();

   SuspendFunction getMeasureAction();

   UnaryFunction getPlaceAction();

   UnaryFunction getUpdateAction();
}
