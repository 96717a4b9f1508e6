/*
 * Robolectric tests drive the launch screen through its agreement dialogs, splash countdown and
 * hand-off to the home web page. Each test builds WelcomeActivity with launch, which can store the
 * agreement flag before setup runs the lifecycle. Tests then read the effects from the shadow
 * application's started-activity and started-service queues. Dialogs are found among the
 * activity's fragments. assertHome is the shared end check: one WebActivity start carrying the
 * home URL, and the welcome screen finishing.
 */
package com.belvenix.app

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.belvenix.app.entitys.response.SplashVo
import com.belvenix.app.module.main.dialog.WelcomeCancelDialog
import com.belvenix.app.module.main.dialog.WelcomeDialog
import com.belvenix.app.module.main.ui.CommonWebActivity
import com.belvenix.app.module.main.ui.LoginActivity
import com.belvenix.app.module.main.ui.WebActivity
import com.belvenix.app.module.main.ui.WelcomeActivity
import com.belvenix.app.sendtool.log.SendLogService
import com.belvenix.app.sendtool.update.SendUpdateTool
import com.belvenix.app.util.Constant
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talex.zsw.basecore.util.ActivityTool
import talex.zsw.basecore.util.SpTool
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    /**
     * A rule property needs the get: target so that JUnit sees a public getter; its server's
     * baseUrl supplies an image URL for the no-ad cases.
     */
    @get:Rule val server = ServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use wraps the current application in its shadow; nextStartedActivity and
     * nextStartedService remove what they return, while peek leaves it queued.
     */
    private val shadowApp get() = shadowOf(app)

    private fun launch(agreed: Boolean, intent: Intent = Intent(app, WelcomeActivity::class.java)) =
        Robolectric.buildActivity(WelcomeActivity::class.java, intent).also {
            // The flag is written before setup() so that onCreate already sees the agreement; with
            // agreed false nothing is written and the dialog path runs.
            if (agreed) SpTool.saveBoolean("BL_Agreement_1", true)
            it.setup()
        }

    /**
     * singleOrNull gives null both when no fragment of type T is attached and when there are two
     * or more, so a null check also catches a duplicate dialog.
     */
    private inline fun <reified T : DialogFragment> WelcomeActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    private fun click(v: View) { v.performClick(); idle() }

    private fun assertHome(a: WelcomeActivity) {
        // Consumes the newest started activity, so a later call in the same test sees the next one
        // or null.
        val next = shadowApp.nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        assertEquals("https://app.example/vue/?m_id=2976", next.getStringExtra("url"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun firstRunAgreeSavesFlagStartsServicesAndShowsAd() {
        // The static keys are blanked first so that the equalities after the agree click prove
        // that this click set them.
        SendUpdateTool.KEY_APPKEY = ""; SendUpdateTool.KEY_DEVICE_CODE = ""
        val a = launch(false).get()
        idle()
        val d = a.dialog<WelcomeDialog>()!!
        assertTrue(d.dialog!!.isShowing)
        // Back leaves the dialog showing, and until the user agrees no service starts and the key
        // stays blank.
        d.dialog!!.onBackPressed(); idle()
        assertTrue(d.dialog!!.isShowing)
        assertNull(shadowApp.peekNextStartedService())
        assertEquals("", SendUpdateTool.KEY_APPKEY)

        // Agreeing stores the flag, removes the dialog fragment, starts SendLogService and fills
        // both keys from the build config and the device address.
        click(d.mBind.mTvSure)
        assertTrue(SpTool.getBoolean("BL_Agreement_1", false))
        assertNull(a.dialog<WelcomeDialog>())
        assertEquals(SendLogService::class.java.name, shadowApp.nextStartedService.component!!.className)
        assertEquals(BuildConfig.APPKEY, SendUpdateTool.KEY_APPKEY)
        assertEquals(Constant.getMacAddress(), SendUpdateTool.KEY_DEVICE_CODE)
        waitFor { a.mBind.mRLShan.visibility == View.VISIBLE }
        // The countdown starts at 5, shown as the skip label, a tab, then the seconds.
        assertEquals("跳过\t5s", a.mBind.mTvSkip.text.toString())
    }

    @Test
    fun agreementAndPolicyLinksOpenCommonWeb() {
        val w = launch(false).get()
        idle()
        // The content text holds exactly two clickable spans; clicking each on the text view
        // starts one CommonWebActivity, and LoginActivity's two links add two more.
        val text = w.dialog<WelcomeDialog>()!!.mBind.mTvContent
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
            .also { assertEquals(2, it.size) }.forEach { it.onClick(text) }
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("id", "6081")).setup().get()
        idle()
        click(login.mBind.mTvAgreement)
        click(login.mBind.mTvPolicy)
        val expected = listOf(
            "用户服务协议" to "https://agreements.example/vue/personal/AppUserAgreement?m_id=2976",
            "隐私政策" to "https://agreements.example/vue/personal/AppRegistrationProtocol?m_id=2976",
            "用户服务协议" to "https://portal.example/vue/personal/AppUserAgreement?m_id=2976",
            "隐私政策" to "https://portal.example/vue/personal/AppRegistrationProtocol?m_id=2976")
        // The queue hands out the newest intent first, so draining it until null and reversing
        // gives click order: the two dialog links, then the two login links, matching expected.
        val started = generateSequence { shadowApp.nextStartedActivity }.toList().asReversed()
        assertEquals(4, started.size)
        expected.zip(started).forEachIndexed { i, (page, intent) ->
            val (title, url) = page
            assertEquals(CommonWebActivity::class.java.name, intent.component!!.className)
            val web = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
            idle()
            assertEquals(title, web.mBind.mTvTitle.text.toString())
            val wv = shadowOf(web.mBind.mWebView)
            assertEquals(url, wv.lastLoadedUrl)
            // The first page checks back: with history, back calls goBack once and keeps the page
            // open; without it, back finishes the page and goBack stays at 1.
            if (i == 0) {
                wv.setCanGoBack(true)
                web.onBackPressed()
                assertEquals(1, wv.goBackInvocations)
                assertFalse(web.isFinishing)
                wv.setCanGoBack(false)
                web.onBackPressed()
                assertEquals(1, wv.goBackInvocations)
                assertTrue(web.isFinishing)
            } else if (i == 1) {
                // The second page checks that the back icon finishes it; pages three and four
                // check only the title and URL.
                click(web.mBind.mIvBack)
                assertTrue(web.isFinishing)
            }
        }
    }

    @Test
    fun declineShowsSecondDialogNotNowClosesItExitEndsApp() {
        // Two separate unagreed screens, each with its own welcome dialog.
        val (a, b) = List(2) { launch(false).get().also { idle() } }
        val d = a.dialog<WelcomeDialog>()!!
        click(d.mBind.mTvCancel)
        val c = a.dialog<WelcomeCancelDialog>()!!
        // The decline dialog ignores back, like the welcome one.
        c.dialog!!.onBackPressed(); idle()
        assertTrue(c.dialog!!.isShowing)
        // Its agreement button closes only the decline dialog, returning to the welcome dialog,
        // which is still showing, without finishing the screen.
        click(c.mBind.mTvAgreement)
        assertNull(a.dialog<WelcomeCancelDialog>())
        assertTrue(d.dialog!!.isShowing)
        assertFalse(a.isFinishing)
        // a fresh screen: the buttons ignore a second click within 500 ms (real clock)
        click(b.dialog<WelcomeDialog>()!!.mBind.mTvCancel)
        click(b.dialog<WelcomeCancelDialog>()!!.mBind.mTvExit)
        // Exit on screen b finishes both screens and empties the activity stack, without saving
        // the flag or starting a service.
        assertTrue(a.isFinishing && b.isFinishing)
        assertTrue(ActivityTool.getActivityStack().isEmpty())
        assertFalse(SpTool.getBoolean("BL_Agreement_1", false))
        assertNull(shadowApp.peekNextStartedService())
    }

    @Test
    fun adCountsDownFromFiveThenGoesHome() {
        val a = launch(true).get()
        waitFor { a.mBind.mRLShan.visibility == View.VISIBLE }
        // Timeline: the label reads 5s at 0 ms, 4s at 1000 and so on down to 1s at 4000; the tick
        // at 5000 goes home.
        for (s in 5 downTo 1) {
            assertEquals("跳过\t${s}s", a.mBind.mTvSkip.text.toString())
            assertFalse(a.isFinishing)
            idle(1000)
        }
        assertHome(a)
        // Three more seconds bring no second start, so the countdown stops once it has gone home.
        idle(3000)
        assertNull(shadowApp.nextStartedActivity)
    }

    @Test
    fun skipGoesHomeAtOnceAndNoTickAfterDestroy() {
        val c = launch(true)
        val a = c.get()
        waitFor { a.mBind.mRLShan.visibility == View.VISIBLE }
        click(a.mBind.mTvSkip)
        assertHome(a)
        c.pause().stop().destroy()
        // 6000 ms outlasts the whole 5 s countdown, so a tick after destroy would queue a second
        // start here.
        idle(6000)
        assertNull(shadowApp.nextStartedActivity)
    }

    @Test
    fun noAdOrFailedRequestGoesHome() {
        // The observer's else-branch, driven on screens that fetch nothing (agreement not yet saved).
        for (vo in listOf(SplashVo("2", server.server.baseUrl + "/splash.png"), SplashVo("1", ""), SplashVo("1", null))) {
            val b = launch(false).get()
            // Setting the LiveData value on the main thread runs the observer at once, so the
            // checks follow without idling.
            b.mViewModel.splash.value = vo
            assertEquals(View.GONE, b.mBind.mRLShan.visibility)
            assertHome(b)
        }
        // A port bound and then closed by use has nothing listening, so the agreed screen below
        // must take the failure path: ad hidden, then home.
        System.setProperty("rxhttp.redirect", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val a = launch(true).get()
        waitFor { a.isFinishing }
        assertEquals(View.GONE, a.mBind.mRLShan.visibility)
        assertHome(a)
    }

    @Test
    fun broughtToFrontFinishesAtOnce() {
        val intent = Intent(app, WelcomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        // Only create() runs, and idle(6000) outlasts the countdown, so any start or service would
        // be queued by the checks.
        val a = Robolectric.buildActivity(WelcomeActivity::class.java, intent).create().get()
        idle(6000)
        // A device throws SuperNotCalledException unless onCreate reached Activity.onCreate.
        assertEquals(Lifecycle.State.CREATED, a.lifecycle.currentState)
        assertTrue(a.isFinishing)
        assertNull(shadowApp.nextStartedActivity)
        assertNull(shadowApp.peekNextStartedService())
    }
}
