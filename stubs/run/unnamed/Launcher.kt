// The device launcher: runs MainActivity under Robolectric, with the prayer-times API stand-in on a
// loopback port and prayer.api.url pointing at it. It prints what the screen shows and takes
// `tap TEXT`, `back` and `quit` on standard input, printing the screen again after each; the
// device's clock follows the real one.
package unnamed

import android.os.Looper
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LauncherSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherSession {
    private fun settle(millis: Long = 800) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun run() = PrayerApiServer().use { server ->
        System.setProperty("prayer.api.url", server.url)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val input = System.`in`.bufferedReader()
        while (!activity.isFinishing) {
            settle()
            println(ScreenReader.texts(activity.window.decorView).joinToString("\n", postfix = "\n----"))
            val line = input.readLine()?.trim() ?: break
            when {
                line == "quit" -> break
                line == "back" -> @Suppress("DEPRECATION") activity.onBackPressed()
                line.startsWith("tap ") -> {
                    val text = line.removePrefix("tap ")
                    if (!ScreenReader.tap(activity.window.decorView, text)) println("No button \"$text\"")
                }
                else -> println("Commands: tap TEXT, back, quit")
            }
        }
    }
}
