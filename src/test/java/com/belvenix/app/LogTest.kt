/*
 * Exercises log upload and the crash screen against ServerRule's server, which records each posted
 * log as JSON text. The first test checks three things: an error log is sent at once, info logs go
 * out in a batch of ten, and logs still queued when the service is destroyed are kept in
 * SEND_LOG_LIST and sent by the next service. The second test follows a crash through the error
 * screen's upload, copy and restart.
 */
package com.belvenix.app

import android.content.ClipboardManager
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.belvenix.app.module.main.ui.WelcomeActivity
import com.belvenix.app.sendtool.log.SendLogErrorActivity
import com.belvenix.app.sendtool.log.SendLogService
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.test.ui.TestActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.SpTool

@RunWith(RobolectricTestRunner::class)
class LogTest {
    @get:Rule val rule = ServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Parses the recorded logs from index from onward, so a step can look only at logs sent after
     * a point.
     */
    private fun logs(from: Int = 0) = rule.server.logs.drop(from).map { JsonParser.parseString(it).asJsonObject }
    private fun JsonObject.s(k: String) = this[k].asString
    /**
     * Creates and starts a SendLogService, then calls idle.
     */
    private fun service() = Robolectric.buildService(SendLogService::class.java).create().startCommand(0, 0).also { idle() }

    @Test
    fun logServiceBatchesTenSendsErrorsAtOnceKeepsUnsent() {
        val act = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        var svc = service()
        // Request code 3, error code 401 and message timeout must arrive as one error log whose
        // content joins those three lines.
        act.sendInfoLogError(DialogNetMessageEntity("3", null, 401, "timeout", false, 0, null))
        idle()
        waitFor { logs().any { it.s("content") == "requestCode = 3\nerrorCode = 401\nerrorMessage = timeout" } }
        assertEquals(listOf("error", "error"), logs().last().let { listOf(it.s("controlType"), it.s("logLevel")) })
        val n = rule.server.logs.size
        // Nine info logs followed by a 600 ms wait must send nothing.
        repeat(9) { act.uploadLog("e$it"); idle() }
        Thread.sleep(600)
        idle()
        assertEquals(n, rule.server.logs.size)
        // The tenth log fills the batch, and all ten then arrive in order with type log and level
        // info.
        act.uploadLog("e9")
        idle()
        waitFor { rule.server.logs.size == n + 10 }
        assertEquals((0..9).map { "e$it" }, logs(n).map { it.s("content") })
        assertEquals(listOf("log", "info"), logs().last().let { listOf(it.s("controlType"), it.s("logLevel")) })

        act.uploadLog("k0"); idle()
        act.uploadLog("k1"); idle()
        // Destroying the service with two logs queued must store them under SEND_LOG_LIST.
        svc.destroy()
        assertTrue(SpTool.getString("SEND_LOG_LIST").let { "k0" in it && "k1" in it })
        val m = rule.server.logs.size
        // A new service sends the stored logs in their order.
        svc = service()
        waitFor { rule.server.logs.size >= m + 2 }
        assertEquals(listOf("k0", "k1"), logs(m).map { it.s("content") })
        svc.destroy()
    }

    @Test
    fun crashOpensErrorScreenThatUploadsCopiesAndRestarts() {
        // The handler installed at app start; it is put back in finally so later tests keep it.
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        try {
            val open = Robolectric.buildActivity(TestActivity::class.java).setup().get()
            handler.uncaughtException(Thread.currentThread(), RuntimeException("boom"))
            // The crash finishes the open activity and starts SendLogErrorActivity in a new,
            // cleared task.
            assertTrue(open.isFinishing)
            val crash = shadowOf(app).nextStartedActivity
            assertEquals(SendLogErrorActivity::class.java.name, crash.component!!.className)
            assertEquals(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK, crash.flags)
            val act = Robolectric.buildActivity(SendLogErrorActivity::class.java, crash).setup().get()
            // Opening the error screen uploads the crash as an error log whose controlType is the
            // exception message and whose content holds the stack trace.
            waitFor { logs().any { it.s("controlType") == "boom" } }
            val log = logs().single { it.s("controlType") == "boom" }
            assertTrue(log.s("content").contains("java.lang.RuntimeException: boom"))
            assertEquals("error", log.s("logLevel"))

            act.findViewById<android.view.View>(R.id.customactivityoncrash_error_activity_more_info_button).performClick()
            val d = ShadowAlertDialog.getLatestAlertDialog()
            val details = shadowOf(d).message.toString()
            // The details dialog shows the uploaded text; its neutral button copies it to the
            // clipboard and shows a toast.
            assertEquals(log.s("content"), details)
            d.getButton(BUTTON_NEUTRAL).performClick()
            idle()
            val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!
            assertEquals(details, clip.getItemAt(0).text.toString())
            assertEquals(app.getString(R.string.customactivityoncrash_error_activity_error_details_copied), ShadowToast.getTextOfLatestToast())

            // Restart opens WelcomeActivity in a new, cleared task and finishes the error screen.
            act.findViewById<android.view.View>(R.id.customactivityoncrash_error_activity_restart_button).performClick()
            val restart = shadowOf(app).nextStartedActivity
            assertEquals(WelcomeActivity::class.java.name, restart.component!!.className)
            assertEquals(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
            assertTrue(act.isFinishing)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
