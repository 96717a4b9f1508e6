/*
 * View helpers for showing, hiding and throttling clicks.
 */
package com.belvenix.core.ext

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * 防止重复点击：每个View在上次响应后的 interval 毫秒内再次点击不响应
 */
fun setOnclickNoRepeat(vararg views: View?, interval: Long = 500, onClick: (View) -> Unit) {
    views.forEach { view ->
        var lastClickTime = 0L
        view?.setOnClickListener {
            val now = System.currentTimeMillis()
            // The first click always passes, since lastClickTime starts at 0. With clicks at 1000
            // and 1400 ms the gap of 400 is inside 0 until 500, so the second click is dropped.
            if (now - lastClickTime in 0 until interval) return@setOnClickListener
            lastClickTime = now
            onClick(it)
        }
    }
}
