package unnamed;

import android.text.Editable;
import android.widget.EditText;

/**
 * Stand-in for the emoji library's text refresher: once loading has succeeded (state 1), a view's
 * text is set again, selection kept, so that the view shows it processed anew.
 */
public final class ViewUpdates {
   public static void update(EditText view, int state) {
      if (view == null || state != 1) {
         return;
      }
      Editable text = view.getText();
      int start = view.getSelectionStart();
      int end = view.getSelectionEnd();
      view.setText(text);
      if (start >= 0 && end <= view.length()) {
         view.setSelection(start, end);
      }
   }
}
