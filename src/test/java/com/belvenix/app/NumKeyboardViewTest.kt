/*
 * Checks NumKeyboardView's editing rules by clicking its key views and recording each text the
 * change listener reports. The rules covered are leading zeros, backspace, long-press clear, AC, a
 * maximum value with its toast, and the decimal count. All checks run in order on one keyboard, so
 * each step starts from the text the previous one left.
 */
package com.belvenix.app

import android.widget.TextView
import com.belvenix.app.view.NumKeyboardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NumKeyboardViewTest {
    private val k = NumKeyboardView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
    private var seen = "-"

    /** Presses keys by their text; "." is pressed through the "1" key relabelled, as the listener reads the text. */
    private fun press(keys: String): String {
        // A digit indexes the key list by its offset from '0': '7' gives index 7, so tv7.
        keys.forEach { c ->
            val key = if (c == '.') k.tv1.apply { text = "." }
            else listOf(k.tv0, k.tv1, k.tv2, k.tv3, k.tv4, k.tv5, k.tv6, k.tv7, k.tv8, k.tv9)[c - '0']
            key.performClick()
            // Restores the label so that later '1' presses type 1 again.
            k.tv1.text = "1"
        }
        return seen
    }

    @Test
    fun keys() {
        k.setOnTextChangeListener { seen = it }
        // "007" reports "7", so leading zeros are dropped.
        assertEquals("7", press("007"))
        assertEquals("75", press("5"))
        k.ivX.performClick()
        assertEquals("7", seen)
        assertEquals("712", press("12"))
        k.ivX.performLongClick()
        assertEquals("", seen)
        press("34")
        k.tvAC.performClick()
        assertEquals("", k.text)

        k.setMax(100)
        // With max 100, "999" stops at "99": a third 9 would make 999, above 100, so it is refused
        // and the toast appears.
        assertEquals("99", press("999"))
        assertEquals("最大可输入值为：100", ShadowToast.getTextOfLatestToast())
        k.maxStr = "一百"
        press("0")
        assertEquals("最大可输入值为：一百", ShadowToast.getTextOfLatestToast())
        assertEquals("99", k.text)
        // While maxDecimal keeps its default, "." is refused and the text stays "99".
        assertEquals("99", press("."))

        k.maxDecimal = 2
        k.tvAC.performClick()
        // On empty text "." yields "0." and a second "." is ignored; with two decimals allowed,
        // "567" stops at "0.56".
        assertEquals("0.", press("."))
        assertEquals("0.", press("."))
        assertEquals("0.56", press("567"))
        k.text = "5"
        assertEquals("5.", press("."))
        assertEquals("5.0", press("0"))
    }
}
