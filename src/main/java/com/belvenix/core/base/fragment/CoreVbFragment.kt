/*
 * Works like CoreDbFragment but for plain ViewBinding. initViewDataBind inflates the binding and
 * returns its root to CoreVmFragment.onCreateView, and onDestroyView clears it.
 */
package com.belvenix.core.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.belvenix.core.base.BaseIView
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.ext.inflateBinding

/**
 * @Description: Fragment基类，基于ViewBinding
 *  * @property mBind VB
 */

abstract class CoreVbFragment<VM : BaseViewModel, VB : ViewBinding> : CoreVmFragment<VM>(), BaseIView {


    private var _binding: VB? = null
    private var layoutId: Int = 0

    @LayoutRes
    override fun getLayoutId(): Int = layoutId



    /**
     * Usable only after initViewDataBind and before onDestroyView; any other access throws
     * NullPointerException from the !!.
     */
    val mBind: VB get() = _binding!!


    override fun initViewDataBind(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = inflateBinding(inflater, container, false)
        return mBind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
