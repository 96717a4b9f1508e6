/*
 * Dialog that shows a text message with a confirm button and a cancel button, for use from either
 * an activity or a fragment. initView reads the text from the "data" argument. initObserver
 * subscribes to showMessage on the parent fragment's TestFragmentVM when there is a parent
 * fragment, otherwise on the activity's TestVM, and in both cases on the app-wide AppVM. Confirm
 * posts true to the same view models so that their other observers react, while cancel dismisses
 * the dialog. onDestroy removes this dialog's observers from all of them.
 */
package com.belvenix.test.dialog

import android.os.Bundle
import android.view.WindowManager

import com.belvenix.app.R
import com.belvenix.app.base.AppVM
import com.belvenix.app.base.dialog.BaseVBDialog
import com.belvenix.app.databinding.DialogMessageBinding
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.ext.setOnclickNoRepeat
import com.belvenix.test.vm.TestFragmentVM
import com.belvenix.test.vm.TestVM

import talex.zsw.basecore.util.DeviceTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.Tool

/**
 * MessageDialog 能同时用在 Activity 和 Fragment 里面，所以用 BaseDialogViewModel
 */
class MessageDialog : BaseVBDialog<BaseDialogViewModel, DialogMessageBinding>() {
    private var message = ""
    private var activityVM: TestVM? = null
    private var fragmentVM: TestFragmentVM? = null
    private var appVM: AppVM? = null

    override fun initView(arguments: Bundle?, savedInstanceState: Bundle?) {
        arguments?.run {
            // getString returns null when the key is absent, and toString then gives the text
            // "null", not an empty string.
            message = getString("data").toString()
        }
        mBind.mTvContent.text = message
    }

    override fun initObserver() {
        // A dialog shown through a fragment's childFragmentManager has that fragment as its
        // parent; one shown through an activity's supportFragmentManager has none.
        if (parentFragment != null) {
            fragmentVM = getFragmentVM(TestFragmentVM::class.java)
            fragmentVM?.showMessage?.observe(this@MessageDialog) {
                LogTool.ne("MessageDialog - fragmentVM.showMessage.observe")
            }
        } else {
            activityVM = getActivityVM(TestVM::class.java)
            activityVM?.showMessage?.observe(this@MessageDialog) {
                LogTool.ne("MessageDialog - activityVM.showMessage.observe")
            }
        }
        appVM = getApplicationVM(AppVM::class.java)
        appVM?.showMessage?.observe(this@MessageDialog) {
            LogTool.ne("MessageDialog - appVM.showMessage.observe")
        }
    }

    override fun onDestroy() {
        LogTool.a("onDestroy")
        // initObserver sets only one of activityVM and fragmentVM, so the call on the null one is
        // skipped.
        activityVM?.showMessage?.removeObservers(this@MessageDialog)
        fragmentVM?.showMessage?.removeObservers(this@MessageDialog)
        appVM?.showMessage?.removeObservers(this@MessageDialog)
        super.onDestroy()
    }

    /**
     * Eighty percent of the screen width, computed once when the dialog is constructed; for
     * example, a 1080 px screen gives 864.
     */
    override val widthI: Int = (DeviceTool.getScreenWidth(Tool.getContext()) * 0.8).toInt()
    override val heightI: Int
        //包裹内容
        get() = WindowManager.LayoutParams.WRAP_CONTENT
    override val cancelable: Boolean
        get() = false
    override val canceledOnTouchOutside: Boolean
        get() = false
    override val alignBottom: Boolean
        get() = false

    override fun initViewClick() {
        setOnclickNoRepeat(mBind.mBtnSure, mBind.mBtnCancel) {
            when (it.id) {
                R.id.mBtnCancel -> {
                    dismissDialog()
                }

                R.id.mBtnSure -> {
                    if (parentFragment != null) {
                        // Confirm does not dismiss the dialog; it stays open, and TestActivity's
                        // TestVM observer rewrites its text through changeData.
                        fragmentVM?.showMessage?.postValue(true)
                    } else {
                        activityVM?.showMessage?.postValue(true)
                    }
                    appVM?.showMessage?.postValue(true)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Writes to mBind, so it only works once the dialog's view binding exists.
     */
    fun changeData(data: String) {
        message = data
        mBind.mTvContent.text = message
    }

}
