/*
 * Runs a two-step SMS login screen. The phone panel checks agreement and the number, then asks the
 * view model to send a code; the sms result (or error code 1005003906) switches to the code panel
 * and starts a countdown. On-screen keyboard digits fill six boxes, and a sixth digit sends the
 * login request. A successful login saves its token and object with SpTool, posts them over
 * BusUtils and closes the screen. A WeakHandler drives the per-second countdown, and back either
 * returns to the phone panel or ends the login.
 */
package com.belvenix.app.module.main.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BusUtils
import com.belvenix.app.R
import com.belvenix.app.base.activity.BaseVBActivity
import com.belvenix.app.databinding.ActivityLoginBinding
import com.belvenix.app.entitys.ApiRequest
import com.belvenix.app.module.main.vm.LoginVM
import com.belvenix.app.util.Constant
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.ext.gone
import com.belvenix.core.ext.setOnclickNoRepeat
import com.belvenix.core.ext.showDialogMessage
import com.belvenix.core.ext.visible
import java.lang.ref.WeakReference
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.TimeTool
import talex.zsw.basecore.view.other.RxToast

class LoginActivity : BaseVBActivity<LoginVM, ActivityLoginBinding>() {

    private var agree = false
    /**
     * Guards endLogin so EVENT_LOGIN_CLOSE is posted and finish() runs at most once, whether login
     * succeeds or the user backs out.
     */
    private var isFinish = false

    private lateinit var weakHandler: WeakHandler
    private var id = ""
    var curPhone = ""
    /**
     * Starts at 61 because countDown decrements before showing the value, so the first label reads
     * 60s; it is reset to 61 on back and when it reaches zero.
     */
    private var countdown = 61

    override fun initView(savedInstanceState: Bundle?) {
        weakHandler = WeakHandler(this)
        // getStringExtra can return null, and toString() then yields the text "null" rather than
        // an empty string.
        id = intent.getStringExtra("id").toString()
        LogTool.ni("LoginActivity - id = $id")
    }

    override fun initObserver() {
        mViewModel.sms.observe(this, Observer{
            // The Sure button stays disabled from the tap that sent the request until the
            // countdown ends.
            showCode()
        })
        mViewModel.login.observe(this, Observer{
            // The token is stored on its own as well as inside the saved login object.
            SpTool.saveString(Constant.STR_TOKEN, it.accessToken)
            SpTool.saveObject(Constant.OBJ_LOGIN, it)
            BusUtils.post(Constant.EVENT_LOGIN_SUCCESS, it)
            RxToast.success("登录成功")
            endLogin(true)
        })
    }

    override fun onRequestError(loadStatus: DialogNetMessageEntity) {
        when(loadStatus.requestCode) {
            "lotsapi/up/api/yhb/sendSmsCode" -> {
                LogTool.a("loadStatus.errorCode = ${loadStatus.errorCode}")
                // This error is handled like a successful send: the code panel and countdown are
                // shown, since the toast says the earlier code is still valid.
                if (loadStatus.errorCode == 1005003906) {
                    showCode()
                    RxToast.normal("验证码尚未过期，请查收已发送的短信验证码。")
                } else {
                    // Re-enables the button that the Sure click disabled before sending, so the
                    // user can retry.
                    mBind.mTvSure.isEnabled = true
                    showDialogMessage(loadStatus.getDialogMessage("获取验证码失败，请稍后重试"))
                }
            }
            "lotsapi/up/api/login" -> {
                // A login failure leaves the code panel and its typed digits as they are.
                showDialogMessage(loadStatus.getDialogMessage("登录失败!"))
            }
        }
    }

    override fun lazyLoadData() {
        // Every text change redraws the six boxes, and reaching six characters submits the login.
        mBind.mNumKeyboardView.setOnTextChangeListener {
            dealCode(it)
        }
    }

    override fun initViewClick() {
        setOnclickNoRepeat(mBind.mLLAgree, mBind.mTvAgreement, mBind.mTvPolicy, mBind.mTvSure, mBind.mIvBack) {
            when(it.id) {
                R.id.mIvBack -> onBack()

                R.id.mLLAgree -> {
                    if (agree) {
                        mBind.mIvSelect.setImageResource(R.mipmap.choose_no)
                    } else {
                        mBind.mIvSelect.setImageResource(R.mipmap.choose_yes)
                    }
                    // Flipped after the icon change, so the icon already shows the new state.
                    agree = !agree
                }

                //用户服务协议
                R.id.mTvAgreement -> {
                    val intent = Intent(this, CommonWebActivity::class.java)
                    intent.putExtra("title", "用户服务协议")
                    intent.putExtra("url", Constant.URL_User_Service_Agreement)
                    start(intent)
                }

                //隐私政策
                R.id.mTvPolicy -> {
                    val intent = Intent(this, CommonWebActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("url", Constant.URL_Privacy_Policy)
                    start(intent)
                }

                R.id.mTvSure -> {
                    // Agreement is checked before the phone number, so an unchecked box blocks the
                    // request even for a valid number.
                    if (!agree) {
                        RxToast.error("请阅读并同意《服务协议》和《隐私政策》")
                    } else {
                        val phone = mBind.mEtPhone.text.toString().trim()
                        if (RegTool.isMobileSimple(phone)) {
                            // Disabled before the request so repeated taps cannot send again.
                            mBind.mTvSure.isEnabled = false
                            sendSMS(phone)
                        } else {
                            RxToast.error("请输入正确的手机号码")
                        }
                    }
                }

            }
        }
    }

    /** 结束登录  */
    private fun endLogin(isSuc:Boolean) {
        if (!isFinish) {
            isFinish = true
            BusUtils.post(Constant.EVENT_LOGIN_CLOSE, isSuc)
            finish()
        }
    }

    override fun onBackPressed() {
        onBack()
    }

    private fun onBack() {
        // On the code panel, back returns to phone entry instead of closing. It cancels the
        // pending tick and resets the countdown so the next showCode starts again at 60s.
        if (mBind.mLLCode.isVisible) {
            mBind.mLLPhone.visible()
            mBind.mLLCode.gone()
            mBind.mNumKeyboardView.gone()
            weakHandler.removeMessages(0)
            mBind.mTvSure.isEnabled = true
            mBind.mTvSure.text = "重新获取验证码"
            countdown = 61
        } else {
            endLogin(false)
        }
    }

    /** 验证码界面 */
    private fun showCode() {
        mBind.mLLPhone.gone()
        mBind.mLLCode.visible()
        mBind.mNumKeyboardView.visible()
        mBind.mTvSure.isEnabled = false
        mBind.mTvSendPhone.text = "验证码已发送至 +86 $curPhone"
        // dealCode("") is called directly as well, so the boxes are reset to empty with the first
        // line highlighted.
        mBind.mNumKeyboardView.setText("")
        dealCode("")
        countDown()
    }

    /** 处理验证码 */
    private fun dealCode(code: String) {
        mBind.mTvLine1.setBackgroundResource(R.color.line_gray)
        mBind.mTvLine2.setBackgroundResource(R.color.line_gray)
        mBind.mTvLine3.setBackgroundResource(R.color.line_gray)
        mBind.mTvLine4.setBackgroundResource(R.color.line_gray)
        mBind.mTvLine5.setBackgroundResource(R.color.line_gray)
        mBind.mTvLine6.setBackgroundResource(R.color.line_gray)
        mBind.mTvCode1.text = ""
        mBind.mTvCode2.text = ""
        mBind.mTvCode3.text = ""
        mBind.mTvCode4.text = ""
        mBind.mTvCode5.text = ""
        mBind.mTvCode6.text = ""
        when(code.length) {
            0 -> mBind.mTvLine1.setBackgroundResource(R.color.line_orange)
            1 -> {
                mBind.mTvCode1.text = code.subSequence(0, 1)
                mBind.mTvLine2.setBackgroundResource(R.color.line_orange)
            }
            2 -> {
                mBind.mTvCode1.text = code.subSequence(0, 1)
                mBind.mTvCode2.text = code.subSequence(1,2)
                mBind.mTvLine3.setBackgroundResource(R.color.line_orange)
            }
            3 -> {
                mBind.mTvCode1.text = code.subSequence(0, 1)
                mBind.mTvCode2.text = code.subSequence(1,2)
                mBind.mTvCode3.text = code.subSequence(2,3)
                mBind.mTvLine4.setBackgroundResource(R.color.line_orange)
            }
            4 -> {
                mBind.mTvCode1.text = code.subSequence(0, 1)
                mBind.mTvCode2.text = code.subSequence(1,2)
                mBind.mTvCode3.text = code.subSequence(2,3)
                mBind.mTvCode4.text = code.subSequence(3,4)
                mBind.mTvLine5.setBackgroundResource(R.color.line_orange)
            }
            5 -> {
                mBind.mTvCode1.text = code.subSequence(0, 1)
                mBind.mTvCode2.text = code.subSequence(1,2)
                mBind.mTvCode3.text = code.subSequence(2,3)
                mBind.mTvCode4.text = code.subSequence(3,4)
                mBind.mTvCode5.text = code.subSequence(4,5)
                mBind.mTvLine6.setBackgroundResource(R.color.line_orange)
            }
            6 -> {
                mBind.mTvCode1.text = code.subSequence(0, 1)
                mBind.mTvCode2.text = code.subSequence(1,2)
                mBind.mTvCode3.text = code.subSequence(2,3)
                mBind.mTvCode4.text = code.subSequence(3,4)
                mBind.mTvCode5.text = code.subSequence(4,5)
                mBind.mTvCode6.text = code.subSequence(5,6)
                mBind.mTvLine6.setBackgroundResource(R.color.line_orange)
                // Login is sent each time the text changes to exactly six characters.
                sendCode(code)
            }
        }

    }

    /**
     * @Note 发送短信
     */
    private fun sendSMS(phone: String) {
        // Remembered so the code screen label and the later login use the number the code was sent
        // to, even if the phone field is edited afterwards.
        curPhone = phone
        val request = ApiRequest()
        // Both merchant fields take the same id read from the launching intent.
        request.merchantId = id
        request.merchantInfoId = id
        request.no = "2"
        request.phone = phone
        // Current time in milliseconds, sent as a string.
        request.xj_time_stamp_2019_11_28 = TimeTool.getCurTimeMills().toString()
        mViewModel.sendSMS(request)
    }

    /**
     * @Note 发送验证码
     */
    private fun sendCode(code: String) {
        val request = ApiRequest()
        // The account comes from curPhone, which sendSMS stored, not from the phone field.
        request.account = curPhone
        request.merchantId = id
        request.merchantInfoId = id
        request.smsCode = code
        request.type = "34"
        request.xj_time_stamp_2019_11_28 = TimeTool.getCurTimeMills().toString()
        mViewModel.login(request)
    }

    /**
     * @Note 倒计时
     */
    private fun countDown() {
        // Each tick decrements first; 61 becomes 60 and shows "60s". After 60 ticks the value
        // reaches 0, the button is re-enabled with a label chosen by which panel is visible, and
        // the counter resets to 61.
        countdown--
        if (countdown > 0) {
            mBind.mTvSure.text = "${countdown}s后 重新获取验证码"
            // Removing pending message 0 before posting keeps a single tick chain alive even if
            // showCode runs again during a countdown.
            weakHandler.removeMessages(0)
            weakHandler.sendEmptyMessageDelayed(0, 1000)
        } else {
            mBind.mTvSure.isEnabled = true
            if (mBind.mLLCode.isVisible) {
                mBind.mTvSure.text = "重新获取验证码"
            } else {
                mBind.mTvSure.text = "获取验证码"
            }
            countdown = 61
        }
    }

    /**
     * Runs on the main looper but holds the activity only weakly, so a queued tick is dropped if
     * the activity has been collected.
     */
    private class WeakHandler(t: LoginActivity) : Handler(Looper.getMainLooper()) {
        private val weakReference = WeakReference(t)
        override fun handleMessage(msg: Message) {
            val t = weakReference.get()
            if (t != null) {
                when(msg.what) {
                    0 -> t.countDown()
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops pending ticks so countDown never touches the views of a destroyed activity.
        weakHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
