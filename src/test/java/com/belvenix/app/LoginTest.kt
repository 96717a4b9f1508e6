/*
 * Drives LoginActivity through SMS login against ServerRule's server. smsLogin checks the
 * phone-number and agreement checks, the code panel and its 60 s countdown, and that a six-digit
 * code typed on the number keyboard logs in and stores a 32-character token. smsErrorsAndBack
 * checks a wrong code, a resend while the code is still valid, and that back first returns to the
 * phone panel and then closes the screen.
 */
package com.belvenix.app

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.belvenix.app.module.main.ui.LoginActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.SpTool

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val rule = ServerRule()
    private val phone = "13800138000"

    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("id", "6081")).setup().get().also { idle() }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Resource id the agree icon was created from, used to tell the checked and unchecked images
     * apart.
     */
    private fun icon(a: LoginActivity) = shadowOf(a.mBind.mIvSelect.drawable).createdFromResId

    /** Agrees, sends a code, waits for the code panel. */
    private fun send(a: LoginActivity): String = with(a.mBind) {
        mLLAgree.performClick()
        mEtPhone.setText(phone)
        mTvSure.performClick()
        waitFor { mLLCode.isVisible }
        // The code the server last made for this phone, which the caller then types.
        rule.server.getLastSmsCode(phone)!!
    }

    private fun type(a: LoginActivity, code: String) = code.forEach {
        // Each digit maps to the keyboard key whose id is vTv followed by that digit.
        val id = a.resources.getIdentifier("vTv$it", "id", a.packageName)
        a.mBind.mNumKeyboardView.findViewById<TextView>(id).performClick()
    }

    @Test
    fun smsLogin() {
        val a = launch()
        with(a.mBind) {
            mLLAgree.performClick()
            assertEquals(R.mipmap.choose_yes, icon(a))
            mEtPhone.setText("12345")
            mTvSure.performClick()
            // A five-digit number is rejected with the toast asking for a correct phone number.
            assertEquals("请输入正确的手机号码", toast())
            Thread.sleep(510) // the views ignore a second click within 500 ms
            mLLAgree.performClick()
            // The second click unchecks the agreement, so the next send is refused and no code is
            // made.
            assertEquals(R.mipmap.choose_no, icon(a))
            mEtPhone.setText(phone)
            mTvSure.performClick()
            assertEquals("请阅读并同意《服务协议》和《隐私政策》", toast())
            assertNull(rule.server.getLastSmsCode(phone))
            Thread.sleep(510)
            val code = send(a)
            assertFalse(mLLPhone.isVisible)
            assertTrue(mNumKeyboardView.isVisible)
            assertEquals("验证码已发送至 +86 $phone", mTvSendPhone.text.toString())
            assertEquals("60s后 重新获取验证码", mTvSure.text.toString())
            assertFalse(mTvSure.isEnabled)
            idle(1000)
            assertEquals("59s后 重新获取验证码", mTvSure.text.toString())
            // Five digits fill five boxes without finishing; the sixth starts the login.
            type(a, code.take(5))
            assertEquals(code[4].toString(), mTvCode5.text.toString())
            assertFalse(a.isFinishing)
            type(a, code.drop(5))
            waitFor { a.isFinishing }
        }
        assertEquals(32, SpTool.getString("STR_TOKEN").length)
        assertEquals("登录成功", toast())
    }

    @Test
    fun smsErrorsAndBack() {
        val a = launch()
        val code = send(a)
        // Only the last digit changes (123456 becomes 123457, and 9 wraps to 0), so the typed code
        // differs from the sent one.
        type(a, code.dropLast(1) + (code[5] - '0' + 1) % 10)
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertTrue(dialog.isShowing)
        assertEquals("登录失败!\nwrong, used or expired code",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // A second screen asking while the first code is still valid gets a toast, the same code,
        // and the code panel with a full countdown.
        val b = launch()
        send(b)
        assertEquals("验证码尚未过期，请查收已发送的短信验证码。", toast())
        assertEquals(code, rule.server.getLastSmsCode(phone))
        assertFalse(b.mBind.mLLPhone.isVisible)
        assertEquals("60s后 重新获取验证码", b.mBind.mTvSure.text.toString())

        // The first back returns to the phone panel, stops the countdown and re-enables the
        // button; the second back finishes the screen.
        a.onBackPressed()
        with(a.mBind) {
            assertTrue(mLLPhone.isVisible)
            assertFalse(mLLCode.isVisible || mNumKeyboardView.isVisible)
            assertEquals("重新获取验证码", mTvSure.text.toString())
            assertTrue(mTvSure.isEnabled)
            idle(2000)
            assertEquals("重新获取验证码", mTvSure.text.toString())
        }
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
