/*
 * Shows the agreement prompt, whose body text holds two tappable links, along with accept and
 * decline buttons. Every link and button calls back into the host activity. The host must be a
 * WelcomeActivity, or the casts throw ClassCastException. initView builds the styled text with
 * TextTool. initViewClick routes the buttons: accept records agreement and then dismisses. Decline
 * asks the activity for the cancel dialog while this one stays open beneath it.
 */
package com.belvenix.app.module.main.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import com.belvenix.app.R
import com.belvenix.app.base.dialog.BaseVBDialog
import com.belvenix.app.databinding.DialogWelcomeBinding
import com.belvenix.app.module.main.ui.WelcomeActivity
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.ext.setOnclickNoRepeat
import talex.zsw.basecore.util.DeviceTool
import talex.zsw.basecore.util.TextTool
import talex.zsw.basecore.util.Tool

/**
 * 欢迎数据
 */
class WelcomeDialog : BaseVBDialog<BaseDialogViewModel, DialogWelcomeBinding>() {
    /**
     * Same sizing as the cancel dialog: 83% of the screen width, truncated to an int.
     */
    override val widthI: Int = (DeviceTool.getScreenWidth(Tool.getContext()) * 0.83).toInt()


    override val heightI: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override val canceledOnTouchOutside: Boolean
        get() = false

    /**
     * Not cancelable, so the back key cannot skip the agreement choice.
     */
    override val cancelable: Boolean
        get() = false

    override val alignBottom: Boolean
        get() = false

    override fun initObserver() {


    }

    override fun initView(arguments: Bundle?, savedInstanceState: Bundle?) {

        // Without LinkMovementMethod the ClickableSpan links would still be drawn but taps on them
        // would do nothing.
        mBind.mTvContent.movementMethod = LinkMovementMethod.getInstance()
        // The text is assembled piece by piece and written into mTvContent by into at the end of
        // the chain.
        TextTool.getBuilder("尊敬的用户，为了向您提供更优质的服务，在您使用悦行APP前，请认真阅读以下")
            .append("《用户服务协议》").setClickSpan(object : ClickableSpan() {
                // Opens the user service agreement page in the host activity, passing a title and
                // a URL.
                override fun onClick(widget: View) {
                    (activity as WelcomeActivity).showWeb(
                        "用户服务协议",
                        "https://agreements.example/vue/personal/AppUserAgreement?m_id=2976"
                    )
                }
            }).append("和").append("《隐私政策》").setClickSpan(object : ClickableSpan() {
                // Opens the privacy policy page the same way, with its own title and URL.
                override fun onClick(widget: View) {
                    (activity as WelcomeActivity).showWeb(
                        "隐私政策",
                        "https://agreements.example/vue/personal/AppRegistrationProtocol?m_id=2976"
                    )
                }
            }).append("全部细则，并通过点击 “同意并继续” 以示您已阅读、充分知悉、理解并同意悦行相关服务条款，尤其是以粗体并下划线标识的条款，因为这些条款可能会明确您应履行的义务或对您的权利有所限制。")
            .into(mBind.mTvContent)


    }

    override fun initViewClick() {

        // On accept, the activity is told of the agreement before the dialog closes. Decline does
        // not dismiss, so this dialog remains behind the second one.
        setOnclickNoRepeat(mBind.mTvSure, mBind.mTvCancel) {
            when (it.id) {
                //同意并继续
                R.id.mTvSure -> {
                    //同意协议
                    (activity as WelcomeActivity).agreeAgreement()
                    //关闭
                    dismissDialog()
                }
                //暂不使用
                R.id.mTvCancel -> {
                    //显示二次弹窗
                    (activity as WelcomeActivity).showWelcomeCancelDialog()
                }
            }

        }


    }


}
