// Runs the device's main looper under Robolectric until a condition holds, for the tests (the
// launcher idles the looper in its own loop, with the device's clock following the real one).
package unnamed

import android.os.Looper
import org.robolectric.Shadows.shadowOf

object Device {
    fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.nanoTime() < end) { "Timed out waiting on the device" }
            Thread.sleep(5)
        }
    }
}
