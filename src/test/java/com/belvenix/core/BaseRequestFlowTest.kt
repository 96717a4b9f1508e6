/*
 * Robolectric tests check how the core request helper and the base screens turn outcomes into
 * callbacks, dialogs, status pages and logs. ProbeActivity records which base-activity callback
 * each request reaches. The first test fires requests whose onRequest body either returns or
 * throws, and reads the loading dialog while the body runs. The splash test points requests at a
 * closed port through a system property and reads the error log from a LiveDataBus channel. The
 * last two tests drive a view model's loadingChange LiveData and a debounced button.
 */
package com.belvenix.core

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvenix.app.base.activity.BaseVBActivity
import com.belvenix.app.databinding.ActivityTestBinding
import com.belvenix.app.idle
import com.belvenix.app.module.main.ui.MainActivity
import com.belvenix.app.module.main.ui.WebActivity
import com.belvenix.app.module.main.ui.WelcomeActivity
import com.belvenix.app.sendtool.log.SendLogInfo
import com.belvenix.app.waitFor
import com.belvenix.core.base.viewmodel.DialogMessageEntity
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.base.viewmodel.LoadStateEntity
import com.belvenix.core.bus.LiveDataBus
import com.belvenix.core.ext.rxHttpRequest
import com.belvenix.test.ui.TestActivity
import com.belvenix.test.vm.TestVM
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import talex.zsw.basecore.util.SpTool
import java.net.ServerSocket

/** Test-only screen: the app's base activity with each request callback recorded. */
class ProbeActivity : BaseVBActivity<TestVM, ActivityTestBinding>() {
    /**
     * Callbacks append here in call order as kind:detail, such as ok:rc or error:500.
     */
    val seen = mutableListOf<String>()
    override fun initView(savedInstanceState: Bundle?) {}
    override fun onRequestSuccess(loadStatus: DialogNetMessageEntity) { seen += "ok:${loadStatus.requestCode}" }
    override fun onRequestEmpty(loadStatus: DialogNetMessageEntity) { seen += "empty:${loadStatus.errorMessage}" }
    override fun reLogin(loadStatus: DialogNetMessageEntity) { seen += "relogin" }
    override fun onRequestError(loadStatus: DialogNetMessageEntity) { seen += "error:${loadStatus.errorCode}" }
}

@RunWith(RobolectricTestRunner::class)
class BaseRequestFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter looked up on each use; tests set its value to null before a request, so that a
     * later non-null value must come from that request.
     */
    private val log get() = LiveDataBus.get().with("EVENT_LOG_SERVICE")
    private fun <T : Activity> launch(c: Class<T>) = Robolectric.buildActivity(c).setup().get().also { idle() }

    @Test
    fun requestOutcomesReachTheirCallbacksAndLoadingDialogFollowsTheRequest() {
        val a = launch(ProbeActivity::class.java)
        var during: Dialog? = null
        var tip: CharSequence? = null
        // One request with request code rc and tip wait; the body records the dialog showing at
        // that moment and its tip text, then throws fail if given, and idle lets the outcome reach
        // its callback.
        fun req(loading: Int = 0, fail: Throwable? = null, onErr: ((Throwable) -> Unit)? = null) {
            a.mViewModel.rxHttpRequest {
                loadingType = loading; loadingMessage = "wait"; requestCode = "rc"; onError = onErr
                // getLatestDialog can still return an earlier, dismissed dialog, so takeIf keeps
                // it only while it is showing during this request.
                onRequest = {
                    during = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                    tip = during?.findViewById<TextView>(R.id.loading_tips)?.text
                    fail?.let { throw it }
                }
            }
            idle()
        }
        // Loading type 1 shows a dialog with the tip while the body runs and dismisses it
        // afterwards, for a success and for a failure alike.
        req(1)
        assertEquals("wait", tip)
        assertFalse(during!!.isShowing)
        req(1, HttpStatusCodeException(500))
        assertEquals("wait", tip)
        assertFalse(during!!.isShowing)
        // Type 0 shows no dialog; code 99999 goes to onRequestEmpty with the exception's message,
        // and 99998 goes to reLogin.
        req(0, ParseException("99999", "none"))
        assertNull(during)
        req(0, ParseException("99998", "again"))
        log.value = null
        // With onError set, the exception itself goes there instead of to onRequestError, and no
        // log is posted.
        var handled: Throwable? = null
        val custom = ParseException("7", "own")
        req(0, custom) { handled = it }
        assertSame(custom, handled)
        assertNull(log.value)
        // Five requests and four records: the fifth, handled by its own onError, adds nothing.
        assertEquals(listOf("ok:rc", "error:500", "empty:none", "relogin"), a.seen)
    }

    @Test
    fun failedSplashRequestGoesHomeAndPostsAnErrorLog() {
        SpTool.saveBoolean("BL_Agreement_1", true)
        // The port is free and closed at once, so the connection is refused.
        val dead = ServerSocket(0).use { it.localPort }
        System.setProperty("rxhttp.redirect", "http://127.0.0.1:$dead")
        try {
            log.value = null
            val a = launch(WelcomeActivity::class.java)
            waitFor { log.value != null }
            val i = shadowOf(app).nextStartedActivity
            assertEquals(WebActivity::class.java.name, i.component!!.className)
            assertEquals("https://app.example/vue/?m_id=2976", i.getStringExtra("url"))
            assertTrue(a.isFinishing)
            val e = log.value as SendLogInfo
            assertEquals("error", e.logLevel)
            assertEquals("error", e.controlType)
            // A refused connection maps to errorCode -1, and the log content begins with the
            // request path.
            assertTrue(e.content.startsWith("requestCode = lotsapi/merchant/api/sysUserAgreementToCApi/getSplashScreenImgUrl\nerrorCode = -1\n"))
        } finally {
            // Cleared in finally so that later tests are not redirected even when an assertion
            // fails.
            System.clearProperty("rxhttp.redirect")
        }
    }

    @Test
    fun statusPagesSwitchAndMessageDialogRunsItsActions() {
        val a = launch(TestActivity::class.java)
        val lc = a.mViewModel.loadingChange
        val content = a.findViewById<View>(R.id.baseContentView)
        // The list index equals the state value: 0 is the error page, 1 is empty, 2 is loading.
        val pages = listOf(R.id.state_error_linear, R.id.state_empty_linear, R.id.state_loading_progress)
        fun shown(id: Int) = a.findViewById<View>(id)?.isShown == true
        for (state in 0..2) {
            lc.showStatusLayout.value = LoadStateEntity(state, "")
            // For state 1 the expected list is [false, true, false]: only that page shows, and the
            // content stays hidden.
            assertEquals(pages.map { it == pages[state] }, pages.map(::shown))
            assertFalse(content.isShown)
        }
        lc.showSuccessLayout.value = true
        assertTrue(content.isShown)
        assertTrue(pages.none(::shown))

        var pos = 0
        var neg = 0
        // Posts the entity, idles, and returns the newest dialog as an AlertDialog.
        fun msg(e: DialogMessageEntity) = run { lc.showMessage.value = e; idle(); ShadowDialog.getLatestDialog() as AlertDialog }
        val e = DialogMessageEntity("m", "t", "yes", { pos++ }, "no", { neg++ })
        msg(e).run {
            assertEquals("m", findViewById<TextView>(android.R.id.message)!!.text)
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        idle()
        msg(e).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // Each button ran only its own action, once.
        assertEquals(1 to 1, pos to neg)
        // An entity with only a message gets the default positive text and a hidden negative
        // button.
        msg(DialogMessageEntity("only")).run {
            assertEquals("确定", getButton(AlertDialog.BUTTON_POSITIVE).text)
            assertEquals(View.GONE, getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        }
    }

    @Test
    @Config(instrumentedPackages = ["com.belvenix.core.ext"]) // its System.currentTimeMillis() follows the looper clock
    fun repeatedClickWithin500msIsIgnored() {
        val b = launch(MainActivity::class.java).mBind
        idle(600) // the fake clock starts near 0
        // Clicks, then drains and counts the started activities, so each call counts only the
        // starts from its own click.
        fun opened(): Int { b.mTvTest1.performClick(); idle(); return generateSequence { shadowOf(app).nextStartedActivity }.count() }
        assertEquals(1, opened())
        // Clock steps: the click at T is accepted, the clicks at T and T+499 are ignored, and the
        // click at T+500 is accepted; ignored clicks do not restart the window, or the last click
        // would be ignored too.
        assertEquals(0, opened())
        idle(499)
        assertEquals(0, opened())
        idle(1)
        assertEquals(1, opened())
    }
}
