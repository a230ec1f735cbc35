/*
 * When notified as ready, posts itself to the view's handler so the update runs on that handler's
 * thread. The view is held only through a weak reference, so this callback does not keep the view
 * alive.
 */
package unnamed;

import android.os.Handler;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class WeakViewRefresher extends ReadyCallback implements Runnable {
   public final WeakReference viewRef;

   public WeakViewRefresher(AppEditText view) {
      this.viewRef = new WeakReference<>(view);
   }

   @Override
   public final void onReady() {
      EditText view = (EditText)this.viewRef.get();
      // Nothing is posted once the view has been collected or while the view has no handler.
      if (view != null) {
         Handler handler = view.getHandler();
         if (handler != null) {
            handler.post(this);
         }
      }
   }

   @Override
   public final void run() {
      // The view can be collected between posting and running, so the value passed here may be
      // null.
      ViewUpdates.update((EditText)this.viewRef.get(), 1);
   }
}
