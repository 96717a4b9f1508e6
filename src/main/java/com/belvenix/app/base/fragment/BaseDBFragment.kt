/*
 * Data-binding base fragment over CoreDbFragment that ties its BusUtils registration to the view
 * lifecycle rather than the fragment's own, registering in onCreateView and unregistering in
 * onDestroyView. Network-error reports from the core class and calls to uploadLog both become
 * SendLogInfo objects posted on the LiveDataBus channel Constant.EVENT_LOG_SERVICE.
 */
package com.belvenix.app.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.sendtool.log.SendLogInfo
import com.belvenix.app.util.Constant
import com.belvenix.core.base.fragment.CoreDbFragment
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.bus.LiveDataBus

/**
 * @Description: DB 基类fragment
 */
abstract class BaseDBFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    CoreDbFragment<VM, DB>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fragment can return from the back stack and build its view again, and pairing this
        // call with onDestroyView keeps one registration per view.
        BusUtils.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun reLogin(loadStatus: DialogNetMessageEntity) {
    }

    /**
     * The error path fills all four SendLogInfo arguments and uses the type error, while uploadLog
     * passes only two.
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

    override fun onDestroyView() {
        BusUtils.unregister(this)
        super.onDestroyView()
    }
}
