/*
 * Base activity for data binding screens: initViewDataBind inflates the DB binding, stores it in
 * mBind and returns its root for CoreVmActivity to place, so layoutId stays 0.
 */
package com.belvenix.core.base.activity

import android.view.View
import androidx.databinding.ViewDataBinding
import com.belvenix.core.base.BaseIView
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.ext.inflateBinding

/**
 * 使用 DataBinding 的 Activity 基类
 */
abstract class
CoreDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : CoreVmActivity<VM>(), BaseIView {

    // Assigned only in initViewDataBind during onCreate; reading it earlier throws.
    lateinit var mBind: DB

    override val layoutId: Int = 0



    override fun initViewDataBind(): View {
        mBind = inflateBinding(this)
        return mBind.root
    }

}
