package unnamed;

import android.content.Context;
import android.widget.EditText;

/** Stand-in for the emoji library's edit text: a plain EditText. */
public class AppEditText extends EditText {
   public AppEditText(Context context) {
      super(context);
   }
}
