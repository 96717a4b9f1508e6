/*
 * Fragment base that inflates a typed data binding in initViewDataBind and returns its root to
 * CoreVmFragment.onCreateView. It then drops the binding in onDestroyView so the binding does not
 * outlive the view.
 */
package com.belvenix.core.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.belvenix.core.base.BaseIView
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.ext.inflateBinding

/**
 * @Description: Fragment基类，基于DataBinding
 *  * @property mBind DB
 */
abstract class CoreDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : CoreVmFragment<VM>(), BaseIView {

    private var _binding: DB? = null
    private var layoutId: Int = 0
    override fun getLayoutId(): Int = layoutId

    /**
     * Valid only between initViewDataBind and onDestroyView; the !! throws NullPointerException
     * outside that window.
     */
    val mBind: DB get() = _binding!!


    override fun initViewDataBind(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = inflateBinding(inflater, container, false)
        return mBind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
