/*
 * Makes a DialogFragment's view the content of its dialog window and sets how it is dismissed.
 * Back or escape dismisses it when cancelable is true, and touches reaching the decor view dismiss
 * it when canceledOnTouchOutside is true. Subclasses supply the layout id, these flags, bottom
 * alignment and the width and height that CoreVmDialog.onStart applies.
 */
package com.belvenix.core.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment

abstract class CoreInitDialog : DialogFragment(),View.OnTouchListener {

    /**
     * ViewBinding初始化完毕后调用
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // showsDialog is false only while the base onViewCreated runs and is then restored. This
        // method then sets the view as content and restores the saved dialog state itself.
        val showsDialog = showsDialog
        this.showsDialog = false
        super.onViewCreated(view, savedInstanceState)
        this.showsDialog = showsDialog
        if (this.dialog != null) {
            this.dialog?.setContentView(view)
        }
        val activity = this.activity
        if (activity != null) {
            this.dialog?.setOwnerActivity(activity)
        }
        // CoreVmDialog.onStart runs later and replaces this with cancelable.
        this.dialog?.setCancelable(false)
        // This throws if there is no dialog. Touches reaching the decor view also dismiss when
        // canceledOnTouchOutside is true.
        this.dialog?.window!!.decorView.setOnTouchListener(this)
        // The listener uses dismiss rather than cancel, and returning true consumes the key. Other
        // keys return false and are handled as usual.
        this.dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (cancelable && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                dismiss()
                return@OnKeyListener true
            }

            false
        })

        if (savedInstanceState != null) {
            // Reads the dialog's own saved state from the bundle, under the key DialogFragment
            // uses.
            val dialogState = savedInstanceState.getBundle("android:savedDialogState")
            if (dialogState != null) {
                this.dialog?.onRestoreInstanceState(dialogState)
            }
        }
    }
    abstract fun getLayoutId():Int

    //是否可以点击外部取消弹窗
    abstract val canceledOnTouchOutside:Boolean

    /**
     *  允许点击外部取消时，触摸窗口区域即关闭正在显示的弹窗
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if(canceledOnTouchOutside && this.dialog != null && dialog!!.isShowing) {
            dismiss()
            return true
        }
        return false
    }

    //弹窗是否可以被取消
    abstract val cancelable:Boolean

    //弹窗是否是底部显示
    abstract val alignBottom:Boolean

    abstract val widthI:Int

    abstract val heightI:Int

}
