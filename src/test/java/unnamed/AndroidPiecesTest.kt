/*
 * Checks small Android helpers under Robolectric. The tests cover four things: BinderClient hands
 * back the binder it wraps, SerializableWrapper survives a Java serialization round trip, and
 * SocketAdapterFactory accepts the platform's default SSL socket. The last test shows when and how
 * WeakViewRefresher refreshes an edit text.
 */
package unnamed

import android.app.Activity
import android.os.Binder
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidPiecesTest {
    @Test
    fun binderClientIsAProxyOverItsBinder() {
        val binder = Binder()
        // The descriptor string and 7 are only constructor inputs here; the assertion checks the
        // identity of the binder alone.
        assertSame(binder, BinderClient(binder, "unnamed.IRemote", 7).asBinder())
    }

    @Test
    fun serializableWrapperSerializes() {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(SerializableWrapper()) }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject()
        assertTrue(copy is SerializableWrapper)
    }

    @Test
    fun socketAdapterFactoryClaimsASocketWhenTheProviderIsSupported() {
        val socket = SSLSocketFactory.getDefault().createSocket() as SSLSocket
        val factory = SocketAdapterFactory()
        // The default factory's socket must count as supported for both the match and the adapter
        // type to hold.
        assertTrue(factory.matches(socket))
        assertTrue(factory.createAdapter(socket) is ProviderSocketAdapter)
    }

    @Test
    fun readyCallbackRefreshesAnAttachedViewThroughItsHandler() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = AppEditText(activity)
        view.setText("salam")
        view.setSelection(2, 4)
        var refreshes = 0
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { refreshes++ }
            override fun afterTextChanged(s: Editable?) {}
        })
        val refresher = WeakViewRefresher(view)

        // Before setContentView the view has no handler, so onReady posts nothing and even an idle
        // looper brings no text change.
        refresher.onReady()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a view without a handler is skipped", 0, refreshes)

        activity.setContentView(view)
        refresher.onReady()
        // Once the view has a handler, the refresh is only posted; the looper must run before the
        // watcher counts it.
        assertEquals("the refresh is posted, not run at once", 0, refreshes)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, refreshes)
        // The refresh fires exactly one text change, yet keeps the text and the selection from 2
        // to 4.
        assertEquals("salam", view.text.toString())
        assertEquals(2, view.selectionStart)
        assertEquals(4, view.selectionEnd)
    }
}
