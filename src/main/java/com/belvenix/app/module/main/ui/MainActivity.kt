/*
 * Serves as an entry screen whose buttons open a typed or fixed URL in WebActivity, open
 * LoginActivity, start map navigation or run a location lookup. The typed URL is saved with
 * SpTool, and lazyLoadData puts it back into the edit field; lazyLoadData also fetches the
 * LocationManager that the location code depends on. The location path runs from
 * requestLocationPermission through the system prompt and onRequestPermissionsResult to
 * getLocationInfo, which picks the most accurate last known fix and only logs it. A denied
 * permission or disabled location services leads to a dialog that can open the matching system
 * settings screen.
 */
package com.belvenix.app.module.main.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belvenix.app.R
import com.belvenix.app.base.App
import com.belvenix.app.base.activity.BaseVBActivity
import com.belvenix.app.databinding.ActivityMainBinding
import com.belvenix.app.module.main.vm.MainVM
import com.belvenix.app.util.Constant
import com.belvenix.core.base.viewmodel.DialogMessageEntity
import com.belvenix.core.ext.setOnclickNoRepeat
import com.belvenix.core.ext.showDialogMessage
import java.net.URISyntaxException
import talex.zsw.basecore.util.AppTool
import talex.zsw.basecore.util.IntentTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.MapTool
import talex.zsw.basecore.util.PermissionHelper
import talex.zsw.basecore.util.PermissionTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.view.other.RxToast

/**
 * mBind and start come from BaseVBActivity and are used throughout for views and for launching
 * intents.
 */
class MainActivity : BaseVBActivity<MainVM, ActivityMainBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
    }


    override fun initViewClick() {
        // One handler serves all six views and branches on the id of the clicked view.
        setOnclickNoRepeat(
            mBind.mTvGo,
            mBind.mTvTest1,
            mBind.mTvTest2,
            mBind.mTvWelcome,
            mBind.mTvLogin,
            mBind.mTvNavi,
        ) {
            when (it.id) {
                R.id.mTvGo -> {

                    val url = mBind.mEditText.text.toString().trim()

                    // If the trimmed input is empty, an error toast is shown and nothing is saved
                    // or opened.
                    if (RegTool.isEmpty(url))
                        RxToast.error("请输入URL")
                    else {
                        // Saving before opening lets the next lazyLoadData refill the field with
                        // this URL.
                        SpTool.saveString(Constant.STR_URL, url)

                        starWeb(url)
                    }

                }
                R.id.mTvLogin -> {

                    val intent = Intent(this, LoginActivity::class.java)
                    intent.putExtra("id", "6081")

                    start(intent)
                }
                R.id.mTvNavi -> {

                    val packageName = "com.autonavi.minimap"

                    // If the app with this package is installed, startGaodeMapNavigation is called
                    // with longitude first and latitude second; otherwise the fixed web route URL
                    // is opened through IntentTool.getWebIntent.
                    if (AppTool.isInstallApp(this, packageName))
                        startGaodeMapNavigation("120.117072", "30.252911")
                    else {

                        val url =
                            "https://ditu.amap.com/dir?type=car&to%5Blnglat%5D=120.117072,30.252911&to%5Bname%5D=%E7%81%B5%E9%9A%90%E8%B7%AF1%E5%8F%B7&src=uriapi&callnative=1&innersrc=uriapi"

                        val intent = IntentTool.getWebIntent(url)

                        start(intent)
                    }
                }
                R.id.mTvTest1 -> starWeb("https://wap.shop.example/vue/?m_id=108")
                R.id.mTvTest2 -> starWeb("https://wap.travel.example/vue/?m_id=2976")
                R.id.mTvWelcome -> {
                    // Opens no screen; it starts the permission-then-location flow, whose result
                    // appears only in the log.
                    requestLocationPermission()

                }

            }
        }
    }

    override fun initObserver() {

    }

    override fun lazyLoadData() {
        // Restores the last URL saved by the mTvGo branch.
        mBind.mEditText.setText(SpTool.getString(Constant.STR_URL, ""))
        // locationManager is assigned only here, so getLocationInfo and isLocationServiceOpen must
        // not run before lazyLoadData.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        (application as App).checkUpdate()
    }

    /**
     * Passes the address under the "url" extra key, and WebActivity has to read that same key.
     */
    private fun starWeb(url: String) {
        val intent = Intent(this@MainActivity, WebActivity::class.java)
        intent.putExtra("url", url)
        start(intent)
    }

    private fun permission2do(type: Int) {

        // Type 1 or 3 asks for the camera permission and any other value asks for storage; both
        // report to callback.
        when (type) {

            1, 3 -> PermissionHelper.requestCamera(callback)
            else -> PermissionHelper.requestStorage(callback)
        }
    }

    /**
     * When permission is granted, only a plain toast appears; any denial shows a dialog that
     * offers this app's details settings page.
     */
    private val callback = object : PermissionTool.FullCallback {
        override fun onGranted(permissionsGranted: MutableList<String>?) {
            RxToast.normal("onGranted")

        }

        override fun onDenied(
            permissionsDeniedForever: MutableList<String>?,
            permissionsDenied: MutableList<String>?
        ) {
            showDialogMessage(
                this@MainActivity, DialogMessageEntity(
                    "程序需要一些已经被您拒绝的权限才能正常运作，请前往应用设置界面授权，否则程序将无法正常使用！", "温馨提示", "立即前往",
                    {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + this@MainActivity.packageName)
                        )
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // Assigning flags rather than adding to them drops any flag set earlier;
                        // the package URI targets this app's own details page.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        this@MainActivity.start(intent)
                    }, "取消"
                )
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the location request code is handled here; other codes reach only the super call.
        if (PERMISSIONS_REQUEST_LOCATION == requestCode) {
            // Only the first result decides, which is ACCESS_COARSE_LOCATION given the order of
            // GROUP_LOCATION; an empty array, as on a cancelled request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocationInfo()
            } else {
                showSettingDialog()
            }
        }
    }

    /**
     * Matches the denial dialog in callback, but with a message specific to location.
     */
    private fun showSettingDialog() {
        showDialogMessage(
            this, DialogMessageEntity(
                "程序需要地理位置信息的权限才能正常运作，请前往应用设置界面授权，否则程序将无法正常使用！", "温馨提示", "立即前往",
                {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + packageName)
                    )
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    start(intent)
                }, "取消")
        )
    }

    fun getLocationInfo() {
        // If neither GPS nor the network provider is enabled, no fix is read and the user is
        // pointed to location settings instead.
        if (isLocationServiceOpen()) {
            var bestLocation: Location? = null
            // Passing true limits the list to enabled providers.
            val providers = locationManager.getProviders(true)
            for (i in providers) {
                //获取位置信息
                @SuppressLint("MissingPermission")
                val location: Location? = locationManager.getLastKnownLocation(i)
                if (location != null) {
                    LogTool.ni("$i 精度为：${location.accuracy} 经度：${location.longitude}  纬度：${location.latitude}")
                    // A smaller accuracy value means a tighter radius, so the lowest one wins;
                    // with gps at 8.0 and network at 40.0, gps stays as bestLocation, and on a tie
                    // the provider listed earlier is kept.
                    if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                        bestLocation = location
                    }
                }
                if (location == null)
                    LogTool.ni("$i 获取到的位置为null")
            }
            if (bestLocation == null)
                LogTool.ni("getLocationInfo: 获取到的经纬度均为空")
            else LogTool.ni("精度最高的获取方式：${bestLocation.provider} 经度：${bestLocation.longitude}  纬度：${bestLocation.latitude}")
        } else {
            //跳转到设置界面让用户自行设置
            if (Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).resolveActivity(packageManager) != null) {
                showDialogMessage(this, DialogMessageEntity("请跳转到系统设置中打开定位服务", "温馨提示", "确定", {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    start(intent)
                }, "取消"))
            } else {
                showDialogMessage(this, DialogMessageEntity("该设备不支持位置服务", "温馨提示", "确定", {}))
            }
        }
    }

    /**
     * Reading this before lazyLoadData assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var locationManager: LocationManager

    private fun isLocationServiceOpen(): Boolean {
        val openGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val openNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider being enabled counts as open; the passive provider is not checked.
        return openGPS || openNetwork
    }


    private fun requestLocationPermission() {
        // The check covers only fine location but the request asks for both entries of
        // GROUP_LOCATION; if fine location is already granted, getLocationInfo runs with no
        // prompt.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                GROUP_LOCATION,
                PERMISSIONS_REQUEST_LOCATION
            )
        } else {
            getLocationInfo()
        }
    }

    /**
     * onRequestPermissionsResult matches this code to recognize the answer to this request.
     */
    private val PERMISSIONS_REQUEST_LOCATION = 1200

    private val GROUP_LOCATION = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )


    /**
     * @param longitude 经度
     * @param latitude  纬度
     */
    private fun startGaodeMapNavigation(longitude: String, latitude: String) {
        try {
            // Latitude is passed before longitude, the reverse of this method's parameter order;
            // "0" and "2" are passed through unchanged.
            MapTool.gaodeNaviActivity(
                this,
                latitude,
                longitude,
                "0",
                "2"
            )
        } catch (e: URISyntaxException) {
            // The exception is only printed, so a failed launch leaves the user on this screen
            // with no message.
            e.printStackTrace()
        }
    }

}
