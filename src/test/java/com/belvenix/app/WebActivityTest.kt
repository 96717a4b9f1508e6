/*
 * Tests WebActivity as the host of a BridgeWebView. The page's side is played by calling the
 * AppBridge JavaScript interface through Robolectric's shadow, and the app's answers are read from
 * the last JavaScript the view evaluated. send expects an AppBridgeJs._callback carrying the same
 * id and parses its JSON. args decodes the arguments of any such call, which also covers calls the
 * app starts through _dispatch. Each test launches with a fixed HTTPS URL, and end destroys the
 * activity.
 */
package com.belvenix.app

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.*
import android.net.Uri
import android.provider.MediaStore
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebChromeClient.FileChooserParams
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.entitys.response.LoginVo
import com.belvenix.app.module.main.ui.LoginActivity
import com.belvenix.app.module.main.ui.WebActivity
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.SpTool

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var ctl: ActivityController<WebActivity>
    /**
     * These are getters, so each read sees the activity from the most recent launch.
     */
    private val act get() = ctl.get()
    private val web get() = act.findViewById<BridgeWebView>(R.id.mBridgeWebView)
    private val sw get() = shadowOf(web)

    private fun launch() {
        ctl = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", "https://h5.test/home")).setup()
        idle()
    }

    @After
    fun end() {
        ctl.destroy()
    }

    /** The page calls [name]; returns the app's JSON answer. */
    private fun send(name: String, data: String = "{}"): JsonObject {
        (sw.getJavascriptInterface("AppBridge") as BridgeWebView.AppBridge).send(name, data, "js_1")
        idle()
        // The callback's first argument must be the id the page sent, which is how a reply is
        // matched to its call.
        val (id, json) = args("AppBridgeJs._callback")
        assertEquals("js_1", id)
        return Gson().fromJson(json, JsonObject::class.java)
    }

    /** The string arguments of the last evaluated call to [fn]. */
    private fun args(fn: String): Array<String> {
        val js = sw.lastEvaluatedJavascript
        assertTrue(js, js.startsWith("$fn("))
        // Wraps the argument text in brackets and decodes it as a JSON array of strings, so each
        // argument must be a JSON string literal. Example: _callback("js_1","{\"code\":200}");
        // gives js_1 and {"code":200}.
        return Gson().fromJson("[" + js.substring(fn.length + 1).removeSuffix(");") + "]", Array<String>::class.java)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.msg() = findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun AlertDialog.ok() { getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle() }
    private fun code(o: JsonObject) = o["code"].asInt

    @Test
    fun loadsUrlBackWalksHistoryElseConfirmsExitAndAlertShowsMessage() {
        launch()
        assertEquals("https://h5.test/home", sw.lastLoadedUrl)
        // No plain-HTTP scripts on HTTPS pages, no cross-origin reads from file pages.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.settings.mixedContentMode)
        assertFalse(web.settings.allowUniversalAccessFromFileURLs)
        // The page's dialogs and select lists need the activity (its window, locale, night mode).
        assertSame(act, web.context)
        // When history exists, back is dispatched to the page as callJSDeviceBack and the WebView
        // goes back once, with no exit dialog.
        sw.setCanGoBack(true)
        act.onBackPressed(); idle()
        assertEquals("callJSDeviceBack", args("AppBridgeJs._dispatch")[0])
        assertEquals(1, sw.goBackInvocations)
        assertNull(ShadowDialog.getLatestDialog())
        // Each way of closing the alert releases the page's script: confirmed, or cancelled.
        var confirmed = 0
        // confirmed counts confirm() calls: only the positive button confirms, while the negative
        // button and cancel() leave the result cancelled, as checked below.
        val close = listOf({ dialog().ok() }, { dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick() }, { dialog().cancel() })
        val results = close.map { c ->
            JsResult { confirmed++ }.also {
                sw.webChromeClient!!.onJsAlert(web, web.url, "page says hi", it); idle()
                assertEquals("page says hi", dialog().msg())
                c(); idle()
            }
        }
        assertEquals(1, confirmed)
        assertEquals(listOf(false, true, true), results.map { shadowOf(it).wasCancelled() })
        // Without history, back asks before exiting, and confirming finishes the activity.
        sw.setCanGoBack(false)
        act.onBackPressed(); idle()
        assertEquals("是否确认退出程序", dialog().msg())
        dialog().ok()
        assertTrue(act.isFinishing)
    }

    @Test
    fun pageCallsTokenLoginLogoutGobackAndSettings() {
        launch()
        // getToken answers 210 until both a token and a login object are saved, then 200 with the
        // token.
        assertEquals(210, code(send("getToken")))
        SpTool.saveString("STR_TOKEN", "tk1")
        SpTool.saveObject("OBJ_LOGIN", LoginVo("tk1"))
        send("getToken").let { assertEquals(200, code(it)); assertEquals("tk1", it["token"].asString) }
        // After loading a page on another host, the same stored token again yields 210.
        web.loadUrl("https://other.test/page")
        assertEquals(210, code(send("getToken")))

        // appLogin answers 200 and starts LoginActivity with mId as its id extra.
        assertEquals(200, code(send("appLogin", """{"mId":"m42"}""")))
        shadowOf(app).nextStartedActivity.let {
            assertEquals(LoginActivity::class.java.name, it.component!!.className)
            assertEquals("m42", it.getStringExtra("id"))
        }

        // appLogout removes both keys from the preferences file named after the package plus
        // "_sp".
        assertEquals(200, code(send("appLogout")))
        val sp = app.getSharedPreferences("${app.packageName}_sp", 0)
        assertFalse(sp.contains("STR_TOKEN") || sp.contains("OBJ_LOGIN"))

        sw.setCanGoBack(true)
        assertEquals(200, code(send("appGoback")))
        assertEquals(1, sw.goBackInvocations)

        // setAppPermissions opens this app's page in the system application settings.
        send("setAppPermissions")
        shadowOf(app).nextStartedActivity.let {
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", it.action)
            assertEquals("package:${app.packageName}", it.dataString)
        }
    }

    /**
     * Fixes differ only in provider, accuracy and latitude; longitude is always 100.0, so latitude
     * identifies the chosen fix.
     */
    private fun fix(provider: String, acc: Float, lat: Double) =
        Location(provider).apply { accuracy = acc; latitude = lat; longitude = 100.0; time = 1 }

    @Test
    fun getLocationAnswersBestFixOrTheReason() {
        launch()
        (sw.getJavascriptInterface("AppBridge") as BridgeWebView.AppBridge).send("getLocation", "", "js_1"); idle()
        // Refusing the explanation dialog answers 101 without a system request; after "允许" the
        // system denial also answers 101.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        assertEquals(101, code(Gson().fromJson(args("AppBridgeJs._callback")[1], JsonObject::class.java)))
        (sw.getJavascriptInterface("AppBridge") as BridgeWebView.AppBridge).send("getLocation", "", "js_2"); idle()
        // Accepting requests both location permissions with code 1200, and the results are fed in
        // by hand.
        dialog().let { assertEquals("允许", it.getButton(AlertDialog.BUTTON_POSITIVE).text); it.ok() }
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(act).lastRequestedPermission.requestedPermissions[1])
        act.onRequestPermissionsResult(1200, arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)); idle()
        assertEquals(101, code(Gson().fromJson(args("AppBridgeJs._callback")[1], JsonObject::class.java)))

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        listOf(GPS_PROVIDER, NETWORK_PROVIDER).forEach { lm.setProviderEnabled(it, false) }
        // With permissions granted, both providers disabled answers 102; with them enabled but no
        // last known fix, the answer is 103.
        assertEquals(102, code(send("getLocation")))
        listOf(GPS_PROVIDER, NETWORK_PROVIDER).forEach { lm.setProviderEnabled(it, true) }
        assertEquals(103, code(send("getLocation")))
        // The passive fix has the smallest accuracy radius (5 against 30 and 50), so it wins and
        // the answer carries latitude 2.0.
        lm.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 30f, 1.0))
        lm.setLastKnownLocation(PASSIVE_PROVIDER, fix(PASSIVE_PROVIDER, 5f, 2.0))
        lm.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 50f, 3.0))
        send("getLocation").let {
            assertEquals(200, code(it)); assertEquals("2.0", it["latitude"].asString); assertEquals("100.0", it["longitude"].asString)
        }
    }

    @Test
    fun appCallsPageOnLoginAndItsAnswerComesBack() {
        launch()
        // The login event dispatches setAppToken with the token JSON; the third argument is the id
        // the page answers with, and the app shows the answer in a toast as "name : data".
        BusUtils.post("EVENT_LOGIN_SUCCESS", LoginVo("tk9")); idle()
        val (name, data, id) = args("AppBridgeJs._dispatch")
        assertEquals("setAppToken", name)
        assertEquals("""{"code":200,"token":"tk9"}""", data)
        (sw.getJavascriptInterface("AppBridge") as BridgeWebView.AppBridge).respond(id, "got it"); idle()
        assertEquals("setAppToken : got it", ShadowToast.getTextOfLatestToast())

        // EVENT_LOGIN_CLOSE with true dispatches loginBack with code 200, and with false it
        // dispatches code 0.
        for ((flag, c) in listOf(true to 200, false to 0)) {
            BusUtils.post("EVENT_LOGIN_CLOSE", flag); idle()
            args("AppBridgeJs._dispatch").let { assertEquals("loginBack", it[0]); assertEquals("""{"code":$c}""", it[1]) }
        }
    }

    /**
     * A fixed FileChooserParams in which only the capture flag and the accept types vary between
     * tests.
     */
    private class Params(val capture: Boolean, val types: Array<String>) : FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = types
        override fun isCaptureEnabled() = capture
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent()
    }

    /** Opens the chooser; answers the started intent with [result]; returns that intent and what the page got. */
    private fun choose(p: Params, code: Int, result: Intent?): Pair<Intent, Array<Uri>?> {
        var got: Array<Uri>? = null
        sw.webChromeClient!!.onShowFileChooser(web, ValueCallback { got = it }, p); idle()
        // The chooser starts its intent for a result, and receiveResult plays the picker's answer
        // back into the activity.
        val started = shadowOf(act).nextStartedActivityForResult.intent
        shadowOf(act).receiveResult(started, code, result); idle()
        return started to got
    }

    @Test
    fun fileChooserPicksShootsOrRecordsAndHandsTheUriToThePage() {
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // FileProvider caches its roots statically, and each test has new folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        launch()
        val picked = Uri.parse("content://media/external/images/7")
        // Without capture, the chooser starts ACTION_PICK for the accept type and hands the
        // returned data URI to the page.
        choose(Params(false, arrayOf("image/*")), Activity.RESULT_OK, Intent().setData(picked)).let { (i, got) ->
            assertEquals(Intent.ACTION_PICK, i.action); assertEquals("image/*", i.type)
            assertArrayEquals(arrayOf(picked), got)
        }
        // With capture and an image type it starts the camera with an output URI from the app's
        // FileProvider; RESULT_OK without data gives the page that output URI.
        choose(Params(true, arrayOf("image/*")), Activity.RESULT_OK, null).let { (i, got) ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.action)
            val out = i.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("content://com.belvenix.app.fileProvider", "${out.scheme}://${out.authority}")
            assertArrayEquals(arrayOf(out), got)
        }
        // A video accept type selects video capture, and a cancelled result still calls back, with
        // an empty array.
        choose(Params(true, arrayOf("image/*", "video/mp4")), Activity.RESULT_CANCELED, null).let { (i, got) ->
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, i.action)
            assertEquals(0, got!!.size)
        }
    }

    @Test
    fun fileChooserEndsThePagesRequestWhenPermissionIsRefused() {
        launch()
        val ended = mutableListOf<Array<Uri>?>()
        // Refused in the app's explanation, then by the system after "允许".
        sw.webChromeClient!!.onShowFileChooser(web, ValueCallback { ended += it }, Params(false, arrayOf("image/*"))); idle()
        // Refusing the explanation dialog ends the first request with null.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        sw.webChromeClient!!.onShowFileChooser(web, ValueCallback { ended += it }, Params(true, arrayOf("image/*"))); idle()
        dialog().ok()
        // Accepting requests CAMERA with code 1101, and a system denial ends the second request
        // with null as well, so neither callback is left pending.
        assertEquals(CAMERA, shadowOf(act).lastRequestedPermission.requestedPermissions[0])
        act.onRequestPermissionsResult(1101, arrayOf(CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED)); idle()
        assertEquals(listOf<Array<Uri>?>(null, null), ended)
    }
}
