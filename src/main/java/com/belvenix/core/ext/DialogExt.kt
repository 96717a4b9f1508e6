/*
 * Shows message and loading dialogs from an Activity or a Fragment. showDialogMessage builds an
 * AlertDialog from a DialogMessageEntity. showLoadingExt and dismissLoadingExt share the
 * file-level loadingDialog, so at most one loading dialog is held at a time, and a new one
 * replaces the old. The Fragment versions do nothing while the fragment has no activity.
 */
package com.belvenix.core.ext

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.belvenix.core.base.viewmodel.DialogMessageEntity
import com.belvenix.core.databinding.DialogBaseLoadingBinding

/**
 * 提示弹窗：取消按钮只在 negativeButtonText 不为空时显示；返回键或点外部关闭时同取消
 */
fun showDialogMessage(activity: Activity, entity: DialogMessageEntity) {
    val builder = AlertDialog.Builder(activity)
        .setTitle(entity.title)
        .setMessage(entity.message)
        .setPositiveButton(entity.positiveButtonText) { _, _ -> entity.positiveAction() }
        .setOnCancelListener { entity.negativeAction() }
    if (entity.negativeButtonText.isNotEmpty()) {
        builder.setNegativeButton(entity.negativeButtonText) { _, _ -> entity.negativeAction() }
    }
    builder.show()
}

/**
 * The distinct JVM name keeps this extension from clashing with the top-level function, which has
 * the same JVM signature (Activity, DialogMessageEntity).
 */
@JvmName("showDialogMessageOf")
fun Activity.showDialogMessage(entity: DialogMessageEntity) = showDialogMessage(this, entity)

fun Fragment.showDialogMessage(entity: DialogMessageEntity) {
    activity?.let { showDialogMessage(it, entity) }
}

/**
 * 当前的加载弹窗，同一时间只有一个
 */
private var loadingDialog: Dialog? = null

fun showLoadingExt(activity: Activity, message: String) {
    // Any earlier dialog is dismissed first, even one owned by another activity, before the
    // reference is replaced.
    loadingDialog?.dismiss()
    val bind = DialogBaseLoadingBinding.inflate(activity.layoutInflater)
    bind.loadingTips.text = message
    loadingDialog = Dialog(activity).apply {
        setOwnerActivity(activity)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(bind.root)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        show()
    }
}

/**
 * 只关闭属于该 Activity 的加载弹窗
 */
fun dismissLoadingExt(activity: Activity) {
    val dialog = loadingDialog ?: return
    // A dialog opened by a later activity stays up when an earlier activity asks to dismiss.
    if (dialog.ownerActivity != activity) return
    if (dialog.isShowing) dialog.dismiss()
    loadingDialog = null
}

fun Fragment.showLoadingExt(message: String) {
    activity?.let { showLoadingExt(it, message) }
}

fun Fragment.dismissLoadingExt() {
    activity?.let { dismissLoadingExt(it) }
}
