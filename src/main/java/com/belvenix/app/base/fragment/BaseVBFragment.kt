/*
 * View-binding base fragment over CoreVbFragment that matches the data-binding fragment base. Its
 * BusUtils registration spans onCreateView to onDestroyView, and both network-error reports from
 * the core class and uploadLog calls are posted as SendLogInfo on the LiveDataBus channel
 * Constant.EVENT_LOG_SERVICE.
 */
package com.belvenix.app.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.sendtool.log.SendLogInfo
import com.belvenix.app.util.Constant
import com.belvenix.core.base.fragment.CoreVbFragment
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.bus.LiveDataBus

/**
 * @Description: VB 基类fragment
 */
abstract class BaseVBFragment<VM : BaseViewModel, DB : ViewBinding> :
    CoreVbFragment<VM, DB>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment registers before super.onCreateView and releases in onDestroyView before
        // the super call, so each created view has one matching registration.
        BusUtils.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun reLogin(loadStatus: DialogNetMessageEntity) {
    }

    /**
     * Worked example: requestCode 7, errorCode 500 and errorMessage timeout give requestCode = 7,
     * errorCode = 500, errorMessage = timeout, each on its own line.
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

    override fun onDestroyView() {
        BusUtils.unregister(this)
        super.onDestroyView()
    }
}
