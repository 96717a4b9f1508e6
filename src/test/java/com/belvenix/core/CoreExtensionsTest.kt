/*
 * Robolectric tests pin the behaviour of the core extension functions on plain views built from
 * the application context, with no activity. Each test calls an extension and reads the resulting
 * view state, layout manager, item offsets or mapped values directly.
 * throwableCodeAndMessagePerType is a table mapping each exception to the code and message that
 * getCode and getMsg return, with the error strings looked up by index.
 */
package com.belvenix.core

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvenix.app.databinding.FragmentTestBinding
import com.belvenix.core.ext.*
import com.belvenix.core.util.decoration.DefaultDecoration
import com.belvenix.core.util.decoration.DividerOrientation
import com.belvenix.test.ui.TestFragment
import com.belvenix.test.vm.TestFragmentVM
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class CoreExtensionsTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun editTextExtensions() {
        val et = EditText(app)
        var changed = ""
        et.afterTextChange { changed = it }
        et.setText("  abc ")
        // afterTextChange passes the text untrimmed.
        assertEquals("  abc ", changed)
        et.showPwd(true)
        // A shown password keeps only the visible-password variation, and the cursor moves to the
        // end: 6, the length of "  abc ".
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, et.inputType)
        assertEquals(6, et.selectionStart)
        et.showPwd(false)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, et.inputType)
        val entered = mutableListOf<String>()
        et.actionEnter { entered += it }
        // UNSPECIFIED is ignored; DONE and SEARCH each deliver the trimmed text, so "  abc "
        // arrives twice as abc.
        et.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED)
        et.onEditorAction(EditorInfo.IME_ACTION_DONE)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("abc", "abc"), entered)
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java))
        et.openKeyboard()
        // openKeyboard also makes the field focusable in touch mode.
        assertTrue(et.isFocusableInTouchMode && imm.isSoftInputVisible)
        et.hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }

    @Test
    fun textViewExtensions() {
        val tv = TextView(app)
        tv.text = " x "
        assertEquals(" x ", tv.textString())
        tv.text = "  "
        // Blank text is not empty but is trim-empty.
        assertEquals(false to true, tv.isEmpty() to tv.isTrimEmpty())
        tv.text = ""
        assertEquals(true to true, tv.isEmpty() to tv.isTrimEmpty())
    }

    @Test
    fun recyclerViewLayoutsAndDividerOffsets() {
        val rv = RecyclerView(app)
        assertEquals(RecyclerView.VERTICAL, (rv.vertical().layoutManager as LinearLayoutManager).orientation)
        assertEquals(RecyclerView.HORIZONTAL, (rv.horizontal().layoutManager as LinearLayoutManager).orientation)
        assertEquals(3, (rv.grid(3).layoutManager as GridLayoutManager).spanCount)
        fun offsets(o: DividerOrientation) = Rect().also {
            // Each divider call adds a decoration rather than replacing one, so offsets reads the
            // newest one and the three calls leave three.
            rv.divider { size = 7; orientation = o }
            (rv.getItemDecorationAt(rv.itemDecorationCount - 1) as DefaultDecoration)
                .getItemOffsets(it, View(app), rv, RecyclerView.State())
        }
        // With size 7, vertical puts 7 at the bottom, horizontal puts it at the right, and grid
        // puts it at both.
        assertEquals(Rect(0, 0, 0, 7), offsets(DividerOrientation.VERTICAL))
        assertEquals(Rect(0, 0, 7, 0), offsets(DividerOrientation.HORIZONTAL))
        assertEquals(Rect(0, 0, 7, 7), offsets(DividerOrientation.GRID))
        assertEquals(3, rv.itemDecorationCount)
    }

    @Test
    fun throwableCodeAndMessagePerType() {
        // Index n picks helper_loading_net_error n.
        fun s(n: Int) = app.getString(listOf(R.string.helper_loading_net_error0, R.string.helper_loading_net_error1,
            R.string.helper_loading_net_error2, R.string.helper_loading_net_error3, R.string.helper_loading_net_error4,
            R.string.helper_loading_net_error5)[n])
        // withTimeout throws TimeoutCancellationException, which maps like the other timeouts.
        val timeout = runCatching { runBlocking { withTimeout(1) { delay(1000) } } }.exceptionOrNull()!!
        // Unknown host gives string 1, timeouts 2, refused connection 3, an HTTP status its own
        // code with string 4, bad JSON 5, and anything else 0; all other codes are -1. A
        // ParseException with a numeric code yields that code and its message, or the code text
        // when the message is null: 1005003906 fits in Int, while E1 is no number and yields -1
        // with E1 as message.
        mapOf(
            UnknownHostException() to (-1 to s(1)),
            SocketTimeoutException() to (-1 to s(2)),
            TimeoutException() to (-1 to s(2)),
            timeout to (-1 to s(2)),
            ConnectException() to (-1 to s(3)),
            HttpStatusCodeException(502) to (502 to s(4)),
            JsonSyntaxException("x") to (-1 to s(5)),
            ParseException("99999", "none") to (99999 to "none"),
            ParseException("1005003906", null) to (1005003906 to "1005003906"),
            ParseException("E1", null) to (-1 to "E1"),
            IllegalStateException("boom") to (-1 to s(0)),
        ).forEach { (t, want) -> assertEquals(t.toString(), want, t.getCode() to t.getMsg()) }
    }

    @Test
    fun resourceIdsAndGenericClasses() {
        assertEquals("加载中...", R.string.helper_loading_tip.id2string())
        assertEquals(ContextCompat.getColor(app, com.belvenix.app.R.color.line_orange), com.belvenix.app.R.color.line_orange.id2color())
        // getVmClazz and getDbClazz resolve TestFragment's view model and binding classes.
        assertEquals(TestFragmentVM::class.java, getVmClazz<Class<*>>(TestFragment()))
        assertEquals(FragmentTestBinding::class.java, getDbClazz<Class<*>>(TestFragment()))
    }
}
