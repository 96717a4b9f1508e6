/*
 * Tests the update flow against StandInServer, which ServerRule starts for each test with
 * rxhttp.redirect pointed at it. The first test runs SendUpdateService by hand after initUpdate
 * queues it and waits for the update dialog on WebActivity. It then checks the JSON request the
 * server received and posts EVENT_UPDATE results on BusUtils to see which ones are shown. The
 * second test drives SendUpdateDialog directly through its states. Dialogs are counted per
 * activity by unwrapping each dialog's context down to its Activity.
 */
package com.belvenix.app

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvenix.app.base.App
import com.belvenix.app.module.main.ui.WebActivity
import com.belvenix.app.sendtool.update.SendUpdateDialog
import com.belvenix.app.sendtool.update.SendUpdateResponse
import com.belvenix.app.sendtool.update.SendUpdateResponse.SendUpdateVo
import com.belvenix.app.sendtool.update.SendUpdateService
import com.blankj.utilcode.util.BusUtils
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule val rule = ServerRule()
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * A WebActivity on about:blank is the foreground activity the dialogs attach to; idle lets its
     * startup posts run.
     */
    private fun web() = Robolectric.buildActivity(
        WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", "about:blank")
    ).setup().also { idle() }

    /**
     * Dialog contexts can be wrappers around the activity, such as a theme wrapper; this walks
     * baseContext until it reaches an Activity or a non-wrapper.
     */
    private fun owner(c: Context): Context = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c
    private fun dialogs(a: Activity) = ShadowDialog.getShownDialogs().filter { owner(it.context) == a }
    private fun str(id: Int) = app.getString(id)
    /**
     * Tests pass force 0 for an optional update and 1 for a forced one; the last argument names
     * the saved file, t12.apk.
     */
    private fun vo(force: Int) =
        SendUpdateVo(force, "fixes", rule.server.baseUrl + "/download/app-1.1.0.apk", "1.1.0", "t12")

    @Test
    fun updateCheckShowsDialogOncePerVersionForcedEveryTime() {
        app.initUpdate()
        val web = web()
        val act = web.get()
        // initUpdate only queued the service start, so the test builds the service from that
        // intent and calls startCommand itself.
        val svc = shadowOf(app).nextStartedService
        Robolectric.buildService(SendUpdateService::class.java, svc).create().startCommand(0, 0)
        // The HTTP call runs on another thread, so waitFor polls until its result reaches the main
        // looper and a dialog is shown.
        waitFor { dialogs(act).isNotEmpty() }
        val req = JsonParser.parseString(rule.server.lastUpdateRequest).asJsonObject
        assertEquals(BuildConfig.APPKEY, req["appKey"].asString)
        assertEquals("1.0.0", req["appCheckUpdatePluginDtos"].asJsonArray[0].asJsonObject["version"].asString)
        val d = dialogs(act).single() as AlertDialog
        assertEquals("程序有升级！", d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Newer build from the stand-in update server.", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(BUTTON_POSITIVE).performClick()
        idle()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(rule.server.baseUrl + "/download/app-1.1.0.apk", view.dataString)

        // The optional version was already shown once, so posting it again adds no dialog.
        BusUtils.post("EVENT_UPDATE", SendUpdateResponse(200, "", listOf(vo(0))))
        idle()
        assertEquals(1, dialogs(act).size)
        // A forced update shows on every post: two posts add two dialogs, and the forced dialog
        // has its negative button hidden.
        repeat(2) { BusUtils.post("EVENT_UPDATE", SendUpdateResponse(200, "", listOf(vo(1)))) }
        idle()
        assertEquals(3, dialogs(act).size)
        val forced = dialogs(act).last() as AlertDialog
        assertEquals("fixes", forced.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.GONE, forced.getButton(BUTTON_NEGATIVE).visibility)
        web.destroy()
    }

    @Test
    fun downloadDialogDownloadsPausesResumesInstallsAndForcedExit() {
        val web = web()
        val act = web.get()
        // The downloaded file is deleted in finally so that runs do not share it.
        val file = File(SendUpdateDialog.PATH + "t12.apk")
        try {
            // With no external storage, the dialog shows the no-SD text and hides the left button,
            // and the right button only closes it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
            val noSd = SendUpdateDialog(act, 0, vo(0)).apply { show() }
            assertEquals(str(R.string.send_update_no_sd), noSd.findViewById<TextView>(R.id.mTvInfo).text.toString())
            assertEquals(View.GONE, noSd.findViewById<View>(R.id.mTvLeft).visibility)
            noSd.findViewById<View>(R.id.mTvRight).performClick()
            assertFalse(noSd.isShowing)
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            val d = SendUpdateDialog(act, 0, vo(0)).apply { show() }
            val right = d.findViewById<TextView>(R.id.mTvRight)
            val bar = d.findViewById<ProgressBar>(R.id.mProgressBar)
            val pct = d.findViewById<TextView>(R.id.mTVProgress)
            // Without storage permission the first click opens this app's details settings; a
            // second click leaves the button on send_update_download2.
            right.performClick() // no storage permission: app settings and a toast
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
            assertEquals(str(R.string.send_update_permission), ShadowToast.getTextOfLatestToast())
            right.performClick()
            assertEquals(str(R.string.send_update_download2), right.text.toString())

            shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
            // The server holds the download body until this latch opens, so the test can pause
            // while the transfer is under way.
            val gate = java.util.concurrent.CountDownLatch(1).also { rule.server.downloadGate = it }
            right.performClick()
            assertEquals(str(R.string.send_update_pause), right.text.toString())
            // Waits until the bar's max equals the 64 KiB file size, which happens while the body
            // is still held behind the gate.
            waitFor { bar.max == 64 * 1024 }
            right.performClick() // pause
            assertEquals(str(R.string.send_update_download2), right.text.toString())
            gate.countDown()
            // A real sleep after release gives the paused transfer time to move if it were still
            // running; the bar must stay below its max.
            Thread.sleep(300)
            idle()
            assertTrue(bar.progress < bar.max)
            right.performClick() // resume
            waitFor { pct.text.toString() == "100.00%" }
            assertEquals(bar.max, bar.progress)
            assertEquals(str(R.string.send_update_download_success), ShadowToast.getTextOfLatestToast())
            // The expected bytes come from a Random seeded with the file name's hashCode, and the
            // saved file must match them byte for byte.
            val bytes = ByteArray(64 * 1024).also { Random("app-1.1.0.apk".hashCode().toLong()).nextBytes(it) }
            assertArrayEquals(bytes, file.readBytes())
            // installs not allowed: the unknown-sources settings, the dialog stays
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).nextStartedActivity.action)
            assertTrue(d.isShowing)
            assertEquals(str(R.string.send_update_install), right.text.toString())
            // Once unknown-source installs are allowed, a click starts the package-archive view
            // intent on the saved file and closes the dialog.
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            right.performClick()
            val install = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            assertTrue(install.dataString!!.endsWith("/t12.apk"))
            assertFalse(d.isShowing)

            val next = SendUpdateDialog(act, 0, vo(0)).apply { show() }
            next.findViewById<View>(R.id.mTvLeft).performClick()
            assertFalse(next.isShowing)

            val f = SendUpdateDialog(act, 0, vo(1)).apply { show() }
            val left = f.findViewById<TextView>(R.id.mTvLeft)
            val info = f.findViewById<TextView>(R.id.mTvInfo)
            // For a forced update the left button toggles between an exit confirmation (progress
            // row hidden) and the version text "version, newline, notes"; in the confirmation
            // state the right button finishes the activity.
            left.performClick()
            assertEquals(str(R.string.send_update_force), info.text.toString())
            assertEquals(str(R.string.send_update_sure), f.findViewById<TextView>(R.id.mTvRight).text.toString())
            assertEquals(View.GONE, f.findViewById<View>(R.id.mLLProgress).visibility)
            left.performClick()
            assertEquals(str(R.string.send_update_version) + "1.1.0\nfixes", info.text.toString())
            assertEquals(str(R.string.send_update_download2), f.findViewById<TextView>(R.id.mTvRight).text.toString())
            assertEquals(View.VISIBLE, f.findViewById<View>(R.id.mLLProgress).visibility)
            left.performClick()
            f.findViewById<View>(R.id.mTvRight).performClick() // sure: exit
            assertTrue(act.isFinishing)
        } finally {
            file.delete()
            web.destroy()
        }
    }
}
