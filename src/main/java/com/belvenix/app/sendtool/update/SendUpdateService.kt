/*
 * Runs as a lifecycle-aware Android service that asks a server whether an app update exists each
 * time the service is started. onStartCommand cancels any request still carrying this instance's
 * tag, then checkAppUpdate posts the JSON from SendUpdateTool and delivers the string reply on the
 * main thread to onUpdateResponse or onUpdateError. A reply with code 200 and a non-empty data
 * list is posted on the bus as Constant.EVENT_UPDATE, but only while the activity stack holds a
 * current activity. Bus registration in onCreate is paired with unregistration in onDestroy, which
 * also cancels pending requests.
 */
package com.belvenix.app.sendtool.update

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.util.Constant
import com.rxjava.rxlife.lifeOnMain
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.param.RxHttp
import talex.zsw.basecore.util.ActivityTool
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.RegTool

/**
 * 检查应用更新服务
 */
class SendUpdateService : LifecycleService() {

    /**
     * A plain object used only for its identity as the RxHttp tag, so cancelAll(tag) matches only
     * requests sent by this instance.
     */
    private val tag = Any()
    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        //注册事件
        BusUtils.register(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Cancelling first means repeated starts do not leave an earlier check running next to the
        // new one.
        RxHttpPlugins.cancelAll(tag)
        checkAppUpdate()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        BusUtils.unregister(this)
        super.onDestroy()
        //跟随生命周期则在销毁时取消请求
        RxHttpPlugins.cancelAll(tag)

    }


    /**
     * 检测应用升级
     */
    private fun checkAppUpdate() {
        val sendJson = SendUpdateTool.getSendJson()
        RxHttp.postJson(SendUpdateTool.baseURL + "/manager/app/check/update/check")
            .addAll(sendJson)
            .tag(tag)
            .asString()
            .lifeOnMain(this)
            .subscribe(this::onUpdateResponse, this::onUpdateError)
    }

    private fun onUpdateResponse(s: String) {
        val updateResponse = JsonTool.getObject(s, SendUpdateResponse::class.java)
        // The event is posted only when all three conditions hold; a null or empty data list goes
        // to the else branch just like a non-200 code.
        if (
            updateResponse.code == 200
            && updateResponse.data != null
            && updateResponse.data.size > 0
        ) {
            //判断当前Activity 栈内是否有Activity
            if (ActivityTool.getActivityStack() != null
                && ActivityTool.getActivityStack().size > 0
                && ActivityTool.currentActivity() != null
            ) {
                //发布更新事件
                BusUtils.post(Constant.EVENT_UPDATE, updateResponse)
            }
        } else {
            if (RegTool.isNotEmpty(updateResponse.msg)) {
                ActivityTool.currentActivity()
            }
        }
    }

    private fun onUpdateError(throwable: Throwable) {

        // Failures are only logged, and nothing retries, so the next check happens only when the
        // service is started again.
        LogTool.e(throwable.toString())
        throwable.printStackTrace()
    }


}
