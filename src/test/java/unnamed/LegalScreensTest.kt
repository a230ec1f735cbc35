/*
 * Renders the three LegalScreens pages, a painter and an ArgForwardingLambda into a UiHost on a
 * Robolectric activity with native graphics. ScreenReader flattens the host into an ordered list
 * of texts, which is compared with strings from the app's resources, many of them formatted with
 * the app name.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.project.prayerreminder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegalScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity with the host
     * as its content.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = UiHost(activity).also { activity.setContentView(it) }

    /**
     * setContent replaces whatever the host showed before, and ScreenReader then returns its texts
     * in order.
     */
    private fun show(content: () -> Unit): List<String> {
        host.setContent(content)
        return ScreenReader.texts(host)
    }

    private fun s(id: Int, vararg args: Any) = activity.getString(id, *args)

    private val app get() = s(R.string.app_name)

    @Test
    fun licencesScreenScrollsItsListAboveTheDescription() {
        val licences = activity.resources.getStringArray(R.array.open_source_licenses).toList()
        // The expected order is the intro, then each entry of the licences array, then the extra
        // description.
        assertEquals(listOf(s(R.string.licenses_intro, app)) + licences + s(R.string.additional_licenses_description),
            show { LegalScreens.show(LegalScreens.LICENSES) })
        // The list column is the first child inside the host's first child. Its first child is a
        // ScrollView with weight 1, so the list scrolls within the height that is left above the
        // description.
        val list = (host.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        assertTrue("the list scrolls", list.getChildAt(0) is ScrollView)
        assertEquals(1f, (list.getChildAt(0).layoutParams as LinearLayout.LayoutParams).weight)
    }

    @Test
    fun privacyScreenListsItsSectionsThenTheContact() {
        assertEquals(listOf(s(R.string.privacy_introduction, app), s(R.string.privacy_data_title), s(R.string.privacy_data_description),
            s(R.string.privacy_usage_title), s(R.string.privacy_usage_description), app, s(R.string.privacy_contact_description),
            s(R.string.developer_email), s(R.string.application_copyright, app)),
            show { LegalScreens.show(LegalScreens.PRIVACY_POLICY) })
    }

    @Test
    fun termsScreenPlacesTheIconsAroundTheirTexts() {
        // "(icon)" is how ScreenReader writes an image: here one follows the intro and one comes
        // before the contact block.
        assertEquals(listOf(s(R.string.terms_introduction, app), "(icon)", s(R.string.acceptance_of_terms),
            s(R.string.acceptance_of_terms_description, app), s(R.string.terms_service_title), s(R.string.terms_service_description, app),
            s(R.string.limitation_of_liability), s(R.string.limitation_of_liability_description, app),
            s(R.string.terms_usage_title), s(R.string.terms_usage_description), s(R.string.terms_app_title),
            s(R.string.terms_app_description, app), s(R.string.prayer_time_accuracy), s(R.string.prayer_time_accuracy_description, app),
            "(icon)", app, s(R.string.developer_email), s(R.string.developer_phone), s(R.string.terms_footer_copyright)),
            show { LegalScreens.show(LegalScreens.TERMS) })
    }

    @Test
    fun painterNamesItsImageSizeAndQuality() {
        lateinit var painter: BitmapPainter
        // The painter is built inside the content block, with the composer that is current there.
        show { painter = UiResources.painter(R.drawable.ic_success, 0, UiComposer.current!!) as BitmapPainter }
        // The ic_success image is drawn whole from offset (0, 0) at 24 x 24 with Low filter
        // quality.
        assertEquals("BitmapPainter(image=${painter.image}, srcOffset=(0, 0), srcSize=24 x 24, filterQuality=Low)", painter.toString())
    }

    @Test
    fun restartLambdaRerunsItsRendererWithItsContent() {
        val style = TextAppearance(0L, 14f, TextWeight.NORMAL)
        val content = object : Function2<Any?, Any?, Any?> {
            override fun invoke(composer: Any?, flags: Any?) = Text("inside")
        }
        // With 0 as the last argument, the colour becomes the text colour of a single TextView.
        // With 1, it becomes the background of a LinearLayout that holds the content's "inside"
        // text.
        show { ArgForwardingLambda(0xFF00AA00, style, content, 0, 0).invoke(UiComposer.current, 0) }
        assertEquals(0xFF00AA00.toInt(), (host.getChildAt(0) as TextView).currentTextColor)

        assertEquals(listOf("inside"), show { ArgForwardingLambda(0xFF0000AA, style, content, 0, 1).invoke(UiComposer.current, 0) })
        assertEquals(0xFF0000AA.toInt(), ((host.getChildAt(0) as LinearLayout).background as ColorDrawable).color)
    }
}
