/*
 * Runs the launch splash flow. Once the content view is ready, lazyLoadData checks a stored
 * agreement flag and either shows the agreement dialog or asks the view model for splash data. The
 * splash observer then shows an ad image with a countdown or leaves at once, and a failed splash
 * request also leaves. Every exit goes through goHome, which opens WebActivity and finishes this
 * activity. A separate storage-permission path stores whether the permission was granted, and a
 * weak-referenced main-thread handler drives the countdown ticks.
 */
package com.belvenix.app.module.main.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import com.belvenix.app.R
import com.belvenix.app.base.App
import com.belvenix.app.base.activity.BaseVBActivity
import com.belvenix.app.databinding.ActivityWelcomeBinding
import com.belvenix.app.module.main.dialog.WelcomeCancelDialog
import com.belvenix.app.module.main.dialog.WelcomeDialog
import com.belvenix.app.module.main.vm.WelcomeVM
import com.belvenix.app.util.Constant
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.ext.setOnclickNoRepeat
import com.belvenix.core.ext.visible
import java.lang.ref.WeakReference
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.glide.GlideTool

class WelcomeActivity : BaseVBActivity<WelcomeVM, ActivityWelcomeBinding>() {
    //检查权限
    private val REQUEST_EXTERNAL_STORAGE = 1
    /**
     * These are requested together under REQUEST_EXTERNAL_STORAGE on Android versions between 6.0
     * and 11.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * This is set by checkPermissionUpdate or onRequestPermissionsResult, and dealUpdate persists
     * it.
     */
    private var havePermission = false
    private lateinit var weakHandler : WeakHandler//使用弱引用Handler 防止内存泄露
    /**
     * countDown decrements this before showing it, so the first value shown is 5. Calls show 5, 4,
     * 3, 2 and 1, and goHome runs on the sixth call, about five seconds after the first.
     */
    private var countdown = 6
    override fun onCreate(savedInstanceState: Bundle?) { //被带到前台时直接结束
        // A launch that only brings the existing task to the front ends this instance at once, so
        // the splash flow never runs a second time: finished in onCreate, its window is never shown
        // and lazyLoadData, posted to the content view, never runs.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Android requires super.onCreate even when the activity finishes straight away;
            // otherwise it throws.
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
    }
    override fun initView(savedInstanceState: Bundle?) {
        weakHandler = WeakHandler(this)
    }

    override fun initObserver() {
        mViewModel.splash.observe(this, Observer { vo -> //广告
            vo.run {
                // The ad shows only for type "1" with a non-empty image URL. Any other combination
                // goes straight to goHome, so a missing ad never holds up the launch.
                if (splashScreenType == "1" && RegTool.isNotEmpty(splashScreenImgUrl)) {
                    mBind.run {
                        mRLShan.visible()
                        GlideTool.loadImg(mIvShan,splashScreenImgUrl)
                        countDown()
                    }
                } else {//无广告
                    goHome()
                }
            }
        })
    }

    /**
     * This request code matches the splash request. A failed splash fetch therefore behaves like
     * "no ad" instead of leaving the user on a blank screen.
     */
    override fun onRequestError(loadStatus: DialogNetMessageEntity) {
        when (loadStatus.requestCode) {
            "lotsapi/merchant/api/sysUserAgreementToCApi/getSplashScreenImgUrl" ->{
                goHome()
            }
        }
    }

    override fun initViewClick() {
        mBind.run {
            setOnclickNoRepeat(mTvSkip){
                when (it.id) {
                    R.id.mTvSkip ->{
                        goHome()
                    }
                }
            }
        }
    }

    /**
     * The agreement flag is written only by agreeAgreement. Until the user agrees, no update, log
     * or splash work starts.
     */
    override fun lazyLoadData() {
        val isAgree = SpTool.getBoolean(Constant.BL_Agreement, false)
        if (!isAgree) {
            showWelcomeDialog()
        } else {
            getWelcome()
        }
    }
    private fun getWelcome(){
        (application as App).initUpdate()
        (application as App).initLogService()
        mViewModel.getSplash()//广告
    }
    //同意协议,进入首页
    fun agreeAgreement() {
        // The flag is saved before getWelcome, so the next launch skips the dialog even if this
        // one is interrupted.
        SpTool.saveBoolean(Constant.BL_Agreement, true)
        getWelcome()
    }
    //进入首页
    private fun goHome(){
        starWeb("https://app.example/vue/?m_id=2976")
        // finish removes the splash from the back stack, so going back from the web page does not
        // return here.
        finish()
    }
    private fun starWeb(str: String) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("url", str)
        start(intent)
    }
    private fun showWelcomeDialog(){
        val dialgo = WelcomeDialog()
        dialgo.arguments = Bundle()
        dialgo.showDialog(supportFragmentManager)
    }
    fun showWelcomeCancelDialog(){
        val dialgo = WelcomeCancelDialog()
        dialgo.arguments = Bundle()
        dialgo.showDialog(supportFragmentManager)
    }
    fun showWeb(title : String , url : String){
        val intent = Intent(this@WelcomeActivity, CommonWebActivity::class.java)
        intent.run {
            putExtra("title", title)
            putExtra("url", url)
            start(this)
        }
    }
    /**
     * 检查存储权限
     */
    private fun checkPermissionUpdate() {
        // On Android 11 and above, a missing grant only opens the system settings screen.
        // havePermission stays false, so dealUpdate does not run on that pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11以上
            //判断是否有权限
            if (Environment.isExternalStorageManager()) {
                havePermission = true
                LogTool.i("Android 11以上，当前已有权限")
            } else {
                //跳转到所有文件访问权限的设置界面
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                startActivity(intent)
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//Android 6.0以上，11以下，动态获取权限
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
                )
            } else {
                havePermission = true
                LogTool.i("swyLog", "Android 6.0以上，11以下，当前已有权限")
            }
        } else {//Android 6.0以下
            havePermission = true
            LogTool.i("Android 6.0以下，已获取权限")
        }
        if (havePermission) {
            dealUpdate()
        }
    }

    /**
     * 存储权限申请结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE -> {
                // Only the first entry is checked. An empty result array, as when the request is
                // interrupted, counts as denied.
                havePermission = if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    false
                } else {
                    true
                }
                dealUpdate()
            }
        }
    }

    private fun dealUpdate() {
        // The result is stored even when it is false, so readers of BL_STORAGE see a denial and
        // not a stale grant.
        SpTool.saveBoolean(Constant.BL_STORAGE, havePermission)
    }
    /**
     * The handler holds the activity only weakly, and a tick that arrives after the activity is
     * collected is dropped.
     */
    private class WeakHandler(activity : WelcomeActivity) : Handler(Looper.getMainLooper()) {
        private val weakReference: WeakReference<WelcomeActivity?> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = weakReference.get()
            activity?.run {
                when (msg.what) {
                    0 -> countDown()
                }
            }
        }
    }
    //倒计时
    private fun countDown() {
        countdown--
        if (countdown > 0) {
            mBind.run {
                mTvSkip.text = "跳过\t"+countdown+"s"
            }
            // Clearing pending ticks before posting keeps at most one queued, so repeated calls
            // cannot stack timers.
            weakHandler.removeMessages(0)
            weakHandler.sendEmptyMessageDelayed(0, 1000L)
        } else {
            goHome()
        }
    }
    override fun onDestroy() {
        // Pending ticks are removed so that no queued countdown calls goHome after this activity
        // is gone.
        weakHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
