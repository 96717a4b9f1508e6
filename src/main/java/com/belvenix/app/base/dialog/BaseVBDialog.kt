/*
 * View-binding counterpart of the data-binding dialog base, built over CoreVbDialog. Its BusUtils
 * registration spans onCreateView to onDestroyView, and uploadLog posts SendLogInfo on the
 * Constant.EVENT_LOG_SERVICE LiveDataBus channel.
 */
package com.belvenix.app.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.sendtool.log.SendLogInfo
import com.belvenix.app.util.Constant
import com.belvenix.core.base.dialog.CoreVbDialog
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.bus.LiveDataBus

/**
 * @Description: 基类对话框
 */
abstract class BaseVBDialog<VM : BaseDialogViewModel, DB : ViewBinding> :
    CoreVbDialog<VM, DB>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration happens before super.onCreateView, so subscribers are in place during the
        // core class's view creation.
        BusUtils.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        BusUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Only content and controlType reach SendLogInfo, and controlType defaults to log.
     */
    fun uploadLog(content: String, controlType: String = "log") {
        LiveDataBus.get().with(Constant.EVENT_LOG_SERVICE).postValue(
            SendLogInfo(
                content,
                controlType
            )
        )
    }
}
