/*
 * Base activity for ViewBinding screens: initViewDataBind inflates the VB binding, keeps it in
 * mBind and returns its root, which CoreVmActivity adds instead of layoutId.
 */
package com.belvenix.core.base.activity

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belvenix.core.base.BaseIView
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.ext.inflateBinding

/**
 * 使用 ViewBinding 的 Activity 基类
 */

abstract class CoreVBActivity<VM : BaseViewModel, VB : ViewBinding> : CoreVmActivity<VM>(), BaseIView {
    lateinit var mBind: VB

    override val layoutId: Int = 0



    override fun initViewDataBind(): View {
        mBind = inflateBinding(this)
        return mBind.root
    }
}
