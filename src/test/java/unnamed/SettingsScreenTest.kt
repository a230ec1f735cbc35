/*
 * Drives MainActivity's settings screen under Robolectric against a local PrayerApiServer. The
 * screen is read as a flat list of texts, tapped by text, and the main looper is idled after each
 * step. The same class also checks smaller helpers: the app's withTimeoutOrNull, bounded system
 * property reads, string and Bundle helpers, SettingsSheetSupport's identity, and how the focused
 * text box is brought on screen.
 */
package unnamed

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.project.prayerreminder.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    /**
     * The URL property is set during field setup, before the activity on the next line is built,
     * so the app talks to this server.
     */
    private val server = PrayerApiServer().also { System.setProperty("prayer.api.url", it.url) }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Waits for the initial load to end, so every test starts from settings that are already
     * loaded.
     */
    private val viewModel = SettingsSheetSupport.viewModelHolder!!.get(PrayerSettingsViewModel::class.java)
        .also { vm -> Device.idleUntil { !vm.stateView.value.isInitialLoading } }

    @After
    fun close() = server.close()

    private fun screen() = ScreenReader.texts(activity.window.decorView)

    /**
     * Fails with the text as its message when nothing matches, then idles the looper so the tap's
     * effects have run.
     */
    private fun tap(text: String) {
        assertTrue(text, ScreenReader.tap(activity.window.decorView, text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("DEPRECATION")
    private fun back() {
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screenListsTheSettingsAndOpensTheLegalScreens() {
        // Each setting's label is followed by its current value, and each legal link comes after
        // its icon.
        assertEquals(listOf("[Calculation method]", "Kemenag (Indonesia)", "[Madhab]", "Shafi'i", "[Reminder]", "10 minutes before",
            "[Language]", "English", "(icon)", "[Open-source licences]", "(icon)", "[Privacy policy]", "(icon)", "[Terms of use]"),
            screen().take(14))
        // The terms page opens on top. The first back returns to the settings list, and a second
        // back finishes the activity.
        tap("Terms of use")
        assertTrue(screen().contains(activity.getString(R.string.acceptance_of_terms)))
        back()
        assertTrue(screen().contains("[Terms of use]"))
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sheetsMarkTheDraftAndSaveOrDismiss() {
        // The sheet's texts start after the "«dialog»" entry: ● marks the selected option and ○
        // the others.
        tap("Reminder")
        val sheet = screen().dropWhile { it != "«dialog»" }
        assertEquals(listOf("«dialog»", "Reminder", activity.getString(R.string.select_reminder_offset_description), "[○ At prayer time]",
            "[○ 5 minutes before]", "[● 10 minutes before]", "[○ 15 minutes before]", "[○ 30 minutes before]", "[○ 60 minutes before]", "[Save]"),
            sheet.take(10))
        // Choosing an option only marks the sheet's draft, so closing it with back leaves the
        // stored interval at 10.
        tap("30 minutes before")
        assertTrue(screen().contains("[● 30 minutes before]"))
        back()
        assertFalse(screen().contains("«dialog»"))
        assertEquals(10, viewModel.stateView.value.intervalSettings.interval)

        // With the server closed, the save's sync must fail.
        server.close()
        tap("Madhab")
        tap("Hanafi")
        assertTrue(ScreenReader.tap(activity.window.decorView, "Save"))
        // Running just one task shows the state while the sync is still going: the Save button
        // reads "Saving…" and is disabled.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue("loading until the sync ends", screen().contains("[Saving…] (disabled)"))
        Device.idleUntil { screen().contains(activity.getString(R.string.prayer_setting_update_failed_title)) }
        // Once the failure title has been shown, status is cleared, and the madhab row still shows
        // the stored Shafi'i.
        assertNull("shown once, then cleared", viewModel.stateView.value.status)
        assertEquals("the row keeps the stored madhab", "Shafi'i", screen()[3])
    }

    @Test
    fun changeLimitDialogShowsUntilItsOk() {
        // Setting changeLimit shows it as a dialog with OK; tapping OK closes the dialog and
        // clears changeLimit.
        viewModel.edit { it.copy(changeLimit = ChangeLimit("One change a day")) }
        Device.idleUntil { screen().contains("One change a day") }
        assertTrue(screen().containsAll(listOf("«dialog»", "[OK]")))
        tap("OK")
        assertFalse(screen().contains("One change a day"))
        assertNull(viewModel.stateView.value.changeLimit)
    }

    @Test
    fun timeoutsGiveTheValueOrNullAndRethrowOthers() = runBlocking {
        // The block's value comes back even after it has suspended. The result is null when the
        // block, or a child it launched, outlives the timeout, and also for a timeout of 0.
        assertEquals("in time", withTimeoutOrNull(1_000) { "in time" })
        assertEquals("after a pause", withTimeoutOrNull(1_000) { delay(10); "after a pause" })
        assertNull(withTimeoutOrNull(20) { delay(5_000); "late" })
        assertNull(withTimeoutOrNull(100) { launch { delay(1_500) }; "children late" })
        assertNull(withTimeoutOrNull(0) { "never run" })
        // Any other failure from the block is rethrown.
        assertThrows(IllegalStateException::class.java) { runBlocking { withTimeoutOrNull(1_000) { error("broken") } } }
        val outer = TimeoutCancellationException("outer", Any())
        // A TimeoutCancellationException created outside this call is rethrown as that same
        // instance.
        assertSame(outer, assertThrows(TimeoutCancellationException::class.java) { runBlocking { withTimeoutOrNull(1_000) { throw outer } } })
    }

    @Test
    fun systemPropertiesAreReadWithinTheirBounds() {
        // With the bounds 1 to 10, an unset property gives the default 7 and "10" at the upper
        // bound is read. "0", below the minimum, and "ten", not a number, both throw
        // IllegalStateException.
        assertEquals(7L, systemProp("prayer.test.unset", 7, 1, 10))
        System.setProperty("prayer.test", "10")
        assertEquals(10L, systemProp("prayer.test", 7, 1, 10))
        for (bad in listOf("0", "ten")) {
            System.setProperty("prayer.test", bad)
            assertThrows(IllegalStateException::class.java) { systemProp("prayer.test", 7, 1, 10) }
        }
        System.setProperty("prayer.test", "3000000")
        // The value 3,000,000 is refused when the second argument is 0 and read back when it is 8.
        assertThrows(IllegalStateException::class.java) { systemPropInt(5, 0, "prayer.test") }
        assertEquals(3_000_000, systemPropInt(5, 8, "prayer.test"))
    }

    @Test
    fun smallHelpersDoTheirJobs() {
        // A '+' goes between pieces but not before the first one.
        assertEquals("a+b", StringBuilder().also { appendWithPlus("a", it); appendWithPlus("b", it) }.toString())
        // putStringList stores the names as an ArrayList that getStringArrayList reads back.
        val bundle = Bundle().also { putStringList(it, "names", listOf("Fajr", "Isha")) }
        assertEquals(arrayListOf("Fajr", "Isha"), bundle.getStringArrayList("names"))

        val host = UiHost(activity).also { activity.setContentView(it) }
        // Composing a node with a size modifier adds exactly one child view to the host.
        host.setContent { initComposeNode(Sizing.size(EmptyModifier, 10f)) }
        assertEquals(1, host.childCount)

        // Every abstract member answers with zero, null or an empty entry. SettingsSheetSupport's
        // toString gives the simple class name, and hashCode gives that name's hash.
        class Kind3 : SettingsSheetSupport(3) {
            override fun writeString(text: String, buffer: ByteArray, offset: Int, length: Int) = 0
            override fun readBytes(buffer: ByteArray, offset: Int, length: Int) = 0
            override fun count() = 0
            override fun entryAt(index: Int) = DataEntry("", null)
            override fun valueAt(index: Int) = null
            override fun valueOf(entry: DataEntry) = null
        }
        assertEquals("Kind3", Kind3().toString())
        assertEquals("Kind3".hashCode(), Kind3().hashCode())
    }

    @Test
    fun textSelectionShowsTheFocusedBox() {
        var shown: android.graphics.Rect? = null
        // Records a copy of the rectangle that the selection code asks to bring on screen.
        val view = object : TextView(activity) {
            override fun requestRectangleOnScreen(rectangle: android.graphics.Rect, immediate: Boolean): Boolean {
                shown = android.graphics.Rect(rectangle)
                return true
            }
        }.also { activity.setContentView(it) }
        val style = TextAppearance(0L, 14f, TextWeight.NORMAL)
        val layout = TextLayoutResult(TextLayoutInput("salam"), style, 1f, 500)
        // Each call clears the last rectangle, opens or closes a new session, and uses an
        // empty-text layout when the text is empty. The offset mapping is the identity.
        fun focused(text: String, at: Int, focus: Boolean = true, open: Boolean = true): android.graphics.Rect? {
            shown = null
            val session = TextInputSession(view).also { it.isOpen = open }
            val laidOut = if (text.isEmpty()) TextLayoutResult(TextLayoutInput(""), style, 1f, 500) else layout
            SettingsSheetSupport.applyTextSelection(TextFieldValue(text, TextRange(0, at)), TextDelegate(style, 1f, null), laidOut,
                LayoutCoordinates(view), session, focus, OffsetMapping { it })
            return shown
        }
        val third = layout.getBoundingBox(3)
        // With the selection ending at 3, the box takes the left, top and right of character 3's
        // bounding box. At 5, the end of "salam", its left is that of character 4.
        val box = focused("salam", 3)!!
        assertEquals(listOf(third.left, third.top, third.right).map { it.toInt() }, listOf(box.left, box.top, box.right))
        assertEquals(layout.getBoundingBox(4).left.toInt(), focused("salam", 5)!!.left)
        // Empty text gives a box 1 wide and as tall as the default text size.
        assertEquals(1, focused("", 0)!!.width())
        assertEquals(computeSizeForDefaultText(style, 1f, null).height, focused("", 0)!!.height())
        // Nothing is requested when the field is unfocused or the session is closed.
        assertNull(focused("salam", 3, focus = false))
        assertNull(focused("salam", 3, open = false))
    }
}
