/*
 * Shows a confirmation dialog that can only be closed through its two buttons: one dismisses it
 * and the other exits the whole app. Size and cancel behaviour are handed to the base dialog
 * through overridden properties, and no views or observers are set up.
 */
package com.belvenix.app.module.main.dialog

import android.os.Bundle
import android.view.ViewGroup
import com.belvenix.app.R
import com.belvenix.app.base.dialog.BaseVBDialog
import com.belvenix.app.databinding.DialogWelcomeCancelBinding
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.ext.setOnclickNoRepeat
import talex.zsw.basecore.util.ActivityTool
import talex.zsw.basecore.util.DeviceTool
import talex.zsw.basecore.util.Tool

//欢迎数据
class WelcomeCancelDialog : BaseVBDialog<BaseDialogViewModel, DialogWelcomeCancelBinding>() {
    /**
     * Width is 83% of the screen width, truncated, computed once when the dialog is constructed; a
     * 1080 px screen gives 896.4, which becomes 896.
     */
    override val widthI: Int = (DeviceTool.getScreenWidth(Tool.getContext()) * 0.83).toInt()


    override val heightI: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override val canceledOnTouchOutside: Boolean
        get() = false

    /**
     * With this and canceledOnTouchOutside both false, neither the back key nor an outside tap
     * closes the dialog, so the user must pick a button.
     */
    override val cancelable: Boolean
        get() = false

    override val alignBottom: Boolean
        get() = false

    override fun initObserver() {


    }

    override fun initView(arguments: Bundle?, savedInstanceState: Bundle?) {


    }

    override fun initViewClick() {

        // Both buttons share one handler and are told apart by view id.
        setOnclickNoRepeat(mBind.mTvExit, mBind.mTvAgreement) {
            when (it.id) {
                //暂不
                R.id.mTvAgreement -> {
                    //关闭
                    dismissDialog()

                }
                //退出
                R.id.mTvExit -> {
                    // Exits the app through ActivityTool using the host activity.
                    ActivityTool.AppExit(activity)
                }
            }

        }


    }


}
