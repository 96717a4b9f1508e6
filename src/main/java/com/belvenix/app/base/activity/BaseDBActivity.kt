/*
 * Data-binding base activity over CoreDbActivity that makes the status bar transparent and holds a
 * BusUtils registration from onCreate to onDestroy. Network-error reports from the core class and
 * calls to uploadLog both become SendLogInfo objects posted on the LiveDataBus channel
 * Constant.EVENT_LOG_SERVICE.
 */
package com.belvenix.app.base.activity

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.sendtool.log.SendLogInfo
import com.belvenix.app.util.Constant
import com.belvenix.core.base.activity.CoreDbActivity
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.bus.LiveDataBus

import talex.zsw.basecore.util.BarTool

/**
 * @Description: DB 基类Activity
 */
abstract class BaseDBActivity<VM : BaseViewModel, DB : ViewDataBinding> : CoreDbActivity<VM, DB>() {


    /**
     * Both steps run before super.onCreate, so the bar style and the bus registration are in place
     * before the core class does its own creation work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BarTool.setTransparentStatusBar(this)
        BusUtils.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun reLogin(loadStatus: DialogNetMessageEntity) {
    }

    /**
     * Worked example: requestCode 7, errorCode 500 and errorMessage timeout post the text
     * requestCode = 7, errorCode = 500, errorMessage = timeout, one per line, with type error.
     */
    override fun sendInfoLogError(loadStatus: DialogNetMessageEntity) {
        LiveDataBus.get().with(Constant.EVENT_LOG_SERVICE).postValue(
            SendLogInfo(
                "requestCode = ${loadStatus.requestCode}\n"
                        + "errorCode = ${loadStatus.errorCode}\n"
                        + "errorMessage = ${loadStatus.errorMessage}",
                "error",
                "接口返回报错",
                "error"
            )
        )
    }

    /**
     * controlType defaults to log when the caller passes only content.
     */
    fun uploadLog(content: String, controlType: String = "log") {
        LiveDataBus.get().with(Constant.EVENT_LOG_SERVICE).postValue(
            SendLogInfo(
                content,
                controlType
            )
        )
    }

    override fun onDestroy() {
        BusUtils.unregister(this)
        super.onDestroy()
    }
}
