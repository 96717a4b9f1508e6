/*
 * Sets up the application on start: after the core setup it installs the crash handler, which
 * opens SendLogErrorActivity and restarts at WelcomeActivity. It then registers WebActivity's
 * onEvent subscribers for the login, close and update events with BusRegistry. checkUpdate and
 * initLogService start the update and log services. initUpdate copies the build-time app key,
 * secret and scenic code, and the device code, into SendUpdateTool's static fields.
 */
package com.belvenix.app.base

import android.content.Intent
import com.blankj.utilcode.util.BusRegistry
import com.belvenix.app.BuildConfig
import com.belvenix.app.module.main.ui.WelcomeActivity
import com.belvenix.app.sendtool.log.SendLogErrorActivity
import com.belvenix.app.sendtool.log.SendLogService
import com.belvenix.app.sendtool.update.SendUpdateService
import com.belvenix.app.sendtool.update.SendUpdateTool
import com.belvenix.app.util.Constant
import com.belvenix.core.base.CoreApplication
import talex.zsw.basecore.crash.caoc.CaocConfig
import talex.zsw.basecore.crash.caoc.CustomActivityOnCrash

class App : CoreApplication() {

    override fun onCreate() {
        // super.onCreate runs first, so Tool, LoadSir and the lifecycle callbacks are ready before
        // the crash handler and bus subscribers are set up.
        super.onCreate()
        //崩溃页面
        CaocConfig.Builder.create()
            .errorActivity(SendLogErrorActivity::class.java)
            .restartActivity(WelcomeActivity::class.java)
            .apply()
        CustomActivityOnCrash.install(this)
        //事件订阅: BusUtils only calls subscribers registered up front
        val web = "com.belvenix.app.module.main.ui.WebActivity"
        // Each tag maps to the onEvent overload picked by this parameter type name; BusRegistry
        // ignores an identical repeat.
        BusRegistry.register(Constant.EVENT_LOGIN_SUCCESS, web, "onEvent", "com.belvenix.app.entitys.response.LoginVo")
        BusRegistry.register(Constant.EVENT_LOGIN_CLOSE, web, "onEvent", "boolean")
        BusRegistry.register(Constant.EVENT_UPDATE, web, "onEvent", "com.belvenix.app.sendtool.update.SendUpdateResponse")
    }

    //检查更新
    fun checkUpdate() {
        startService(Intent(this, SendUpdateService::class.java))
    }

    fun initUpdate() {
        SendUpdateTool.KEY_APPKEY = BuildConfig.APPKEY
        SendUpdateTool.KEY_APPSECRET = BuildConfig.APPSECRET
        SendUpdateTool.KEY_SCENI_CODE = BuildConfig.SCENI_CODE
        // Constant.getMacAddress keeps the first code it makes and returns it afterwards, as
        // DeviceCodeTest checks.
        SendUpdateTool.KEY_DEVICE_CODE = Constant.getMacAddress()
    }

    //日志上送服务
    fun initLogService() {
        startService(Intent(this, SendLogService::class.java))
    }
}
