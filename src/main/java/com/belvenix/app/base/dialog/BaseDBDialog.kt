/*
 * Data-binding base dialog over CoreDbDialog whose BusUtils registration follows the view
 * lifecycle, from onCreateView to onDestroyView. It adds uploadLog, which posts SendLogInfo on the
 * LiveDataBus channel Constant.EVENT_LOG_SERVICE, and it has no error-report or relogin hooks.
 */
package com.belvenix.app.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.sendtool.log.SendLogInfo
import com.belvenix.app.util.Constant
import com.belvenix.core.base.dialog.CoreDbDialog
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.bus.LiveDataBus

/**
 * @Description: 基类对话框
 */
abstract class BaseDBDialog<VM : BaseDialogViewModel, DB : ViewDataBinding> :
    CoreDbDialog<VM, DB>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each view creation registers once and each onDestroyView unregisters once, so a dialog
        // whose view is rebuilt registers again instead of staying subscribed without a view.
        BusUtils.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        BusUtils.unregister(this)
        super.onDestroyView()
    }

    fun uploadLog(content: String, controlType: String = "log") {
        LiveDataBus.get().with(Constant.EVENT_LOG_SERVICE).postValue(
            SendLogInfo(
                content,
                controlType
            )
        )
    }
}
