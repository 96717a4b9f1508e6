/*
 * Drives MainActivity under Robolectric by clicking its menu views and checking the intents they
 * start. Each test launches a fresh activity. The open helper clicks a view, idles the main looper
 * and returns the next activity the app started; web and dialog then check the result. Launches
 * share the app's stored state, so a URL saved in one launch is read back in the next.
 */
package com.belvenix.app

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvenix.app.module.main.ui.LoginActivity
import com.belvenix.app.module.main.ui.MainActivity
import com.belvenix.app.module.main.ui.WebActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * setup() runs create, start and resume, and idle then runs whatever the activity posted to
     * the paused main looper, so views and dialogs exist before the test touches them.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    // setOnclickNoRepeat keeps one time per view (real clock here): each view is clicked once per launch.
    private fun open(v: View): Intent? { v.performClick(); idle(); return shadowOf(app).nextStartedActivity }
    /**
     * Fails unless the intent targets WebActivity, then returns its url extra; a null intent fails
     * on the !! instead.
     */
    private fun web(i: Intent?) = i!!.component!!.className.also { assertEquals(WebActivity::class.java.name, it) }.let { i.getStringExtra("url") }
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
    private fun AlertDialog.text() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun goRefusesBlankThenSavesUrlOpensWebAndRefillsNextLaunch() {
        // A whitespace-only URL starts nothing (open returns null) and only raises a toast.
        launch().mBind.run { mEditText.setText("   "); assertNull(open(mTvGo)) }
        assertEquals("请输入URL", ShadowToast.getTextOfLatestToast())
        val b = launch().mBind
        // The surrounding spaces are trimmed before the URL is opened and stored, as both
        // assertions below expect the bare URL.
        b.mEditText.setText(" https://x.example/a ")
        assertEquals("https://x.example/a", web(open(b.mTvGo)))
        // A third launch shows the trimmed URL was persisted and refilled into the edit field.
        assertEquals("https://x.example/a", launch().mBind.mEditText.text.toString())
    }

    @Test
    fun menuButtonsOpenTheirScreensAndNavigationPicksMapAppOrWebRoute() {
        val b = launch().mBind
        assertEquals("https://wap.shop.example/vue/?m_id=108", web(open(b.mTvTest1)))
        assertEquals("https://wap.travel.example/vue/?m_id=2976", web(open(b.mTvTest2)))
        // The views of one launch are each clicked only once, per the note on open.
        open(b.mTvLogin)!!.let {
            assertEquals(LoginActivity::class.java.name, it.component!!.className)
            assertEquals("6081", it.getStringExtra("id"))
        }
        open(b.mTvNavi)!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertTrue(it.dataString!!.startsWith("https://ditu.amap.com/dir?type=car&to%5Blnglat%5D=120.117072,30.252911"))
        }
        // After the map app's package is installed, a fresh launch is needed because the first
        // mTvNavi was already clicked; the intent now targets that package and carries lat and lon
        // as query parameters instead of the web route.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        open(launch().mBind.mTvNavi)!!.let {
            assertEquals("com.autonavi.minimap", it.`package`)
            assertEquals("30.252911", it.data!!.getQueryParameter("lat"))
            assertEquals("120.117072", it.data!!.getQueryParameter("lon"))
        }
    }

    @Test
    fun locationAsksPermissionThenPointsToSettings() {
        val a = launch()
        open(a.mBind.mTvWelcome)
        // Clicking mTvWelcome asks for both location permissions with request code 1200; the
        // results are fed back by hand because no system prompt appears.
        val req = shadowOf(a).lastRequestedPermission
        assertEquals(1200, req.requestCode)
        assertArrayEquals(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), req.requestedPermissions)
        // With both permissions denied, the app explains in a dialog and starts nothing.
        a.onRequestPermissionsResult(1200, req.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertTrue(dialog().text().startsWith("程序需要地理位置信息的权限"))
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // A resolvable settings activity is registered so ACTION_LOCATION_SOURCE_SETTINGS can be
        // started; with permissions granted and location switched off, the second dialog appears
        // and its positive button opens those settings.
        val settings = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Location" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), settings)
        a.onRequestPermissionsResult(1200, req.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        val d = dialog()
        assertEquals("请跳转到系统设置中打开定位服务", d.text())
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
