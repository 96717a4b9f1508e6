/*
 * Extension helpers for EditText that wrap the text-change, editor-action and keyboard APIs. Text
 * callbacks receive the full text after each edit. Enter actions forward the trimmed text.
 * Keyboard show and hide both look up the InputMethodManager from Tool.getContext() on each call.
 */
package com.belvenix.core.ext

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import talex.zsw.basecore.interfaces.OnDoStringListener
import talex.zsw.basecore.util.Tool

/**文本框扩展*/

/**
 * 输入监听
 */
fun EditText.afterTextChange(afterTextChanged: (String) -> Unit) {
    // Only afterTextChanged forwards anything; the other two callbacks are empty.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence, start: Int,
            count: Int, after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence, start: Int,
            before: Int, count: Int
        ) {

        }
    })
}

/**
 * 切换输入框密码显示状态
 */
fun EditText.showPwd(isChecked: Boolean) {
    this.inputType = if (isChecked) {
        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    } else {
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    // Resetting inputType can move the cursor, so it is placed after the last character again.
    this.setSelection(this.textString().length)
}

/**
 * 监听回车事件
 */
fun EditText.actionEnter(lister: OnDoStringListener) {
    this.setOnEditorActionListener { _: TextView, i: Int, _: KeyEvent? ->
        when (i) {
            // Only these six IME actions call the listener, with surrounding whitespace trimmed;
            // any other action id is ignored.
            EditorInfo.IME_ACTION_GO,
            EditorInfo.IME_ACTION_SEARCH,
            EditorInfo.IME_ACTION_SEND,
            EditorInfo.IME_ACTION_NEXT,
            EditorInfo.IME_ACTION_DONE,
            EditorInfo.IME_ACTION_PREVIOUS -> lister.doSomething(this.text.toString().trim())
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs afterwards.
        return@setOnEditorActionListener false
    }
}

/**
 * 隐藏键盘
 */
fun EditText.hideKeyboard() {
    val imm = Tool.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hiding uses this view's window token, with flag 0.
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * 打开键盘
 */
fun EditText.openKeyboard() {
    // The view is made focusable and focused first because showSoftInput targets the focused view.
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.requestFocus()
    val imm = Tool.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput (this, 0)
}
