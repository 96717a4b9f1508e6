/*
 * View-binding base activity over CoreVBActivity that holds a BusUtils registration from onCreate
 * to onDestroy and, unlike the data-binding activity base, leaves the status bar untouched. Error
 * reports and uploadLog calls are posted as SendLogInfo on the LiveDataBus channel
 * Constant.EVENT_LOG_SERVICE.
 */
package com.belvenix.app.base.activity

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.sendtool.log.SendLogInfo
import com.belvenix.app.util.Constant
import com.belvenix.core.base.activity.CoreVBActivity
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.bus.LiveDataBus

/**
 * @Description: VB 基类Activity
 */
abstract class BaseVBActivity<VM : BaseViewModel, VB : ViewBinding> : CoreVBActivity<VM, VB>() {


    override fun reLogin(loadStatus: DialogNetMessageEntity) {
    }

    /**
     * Registration comes before super.onCreate, so subscribers exist before the core class does
     * its creation work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BusUtils.register(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Any null field is written as the text null in the three-line message.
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

    fun uploadLog(content: String, controlType: String = "log") {
        LiveDataBus.get().with(Constant.EVENT_LOG_SERVICE).postValue(
            SendLogInfo(
                content,
                controlType
            )
        )
    }

    /**
     * Unregisters before super.onDestroy, which mirrors the order used in onCreate.
     */
    override fun onDestroy() {
        BusUtils.unregister(this)
        super.onDestroy()
    }
}
