package com.belvenix.core.base.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.ext.inflateBinding

/**
 * 基于通过 viewbinding 实现的 window dialog
 */
abstract class CoreVbDialog<VM : BaseDialogViewModel, VB : ViewBinding> : CoreVmDialog<VM>() {

    private val layoutId = 0
    private var _binding: VB? = null
    /**
     * Reading mBind throws before initViewDataBind runs or after onDestroyView.
     */
    val mBind get() = _binding!!

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initViewDataBind(inflater: LayoutInflater, container: ViewGroup?): View? {
        // A non-null root makes onCreateView skip getLayoutId(), whose layoutId is 0.
        _binding = inflateBinding(inflater, container, false)
        return mBind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding does not outlive the view.
        _binding = null
    }
}
