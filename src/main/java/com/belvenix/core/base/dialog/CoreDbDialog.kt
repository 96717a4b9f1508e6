/*
 * Supplies the data-binding version of the view-model dialog. initViewDataBind inflates a DB
 * binding through inflateBinding and hands its root to CoreVmDialog.onCreateView, and the binding
 * is kept only until onDestroyView.
 */
package com.belvenix.core.base.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.belvenix.core.base.BaseIView
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.ext.inflateBinding

/**
 * 基于通过 databing 实现的 window dialog
 */
abstract class CoreDbDialog<VM : BaseDialogViewModel, DB : ViewDataBinding> : CoreVmDialog<VM>(),
    BaseIView {

    private val layoutId = 0
    private var _binding: DB? = null
    /**
     * Reading this throws before initViewDataBind has run or after onDestroyView has cleared the
     * binding.
     */
    val mBind get() = _binding!!

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getLoadingView(): View? {
        return super.getLoadingView()
    }

    override fun initViewDataBind(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = inflateBinding(inflater, container, false)
        return mBind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
