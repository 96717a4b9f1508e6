/*
 * Callbacks a screen implements to react to request results, loading dialogs and state pages. Each
 * of the three onRequest methods receives a DialogNetMessageEntity that carries the request code,
 * error code and message. getLoadingView has a default, so only screens that need a narrower state
 * page override it.
 */
package com.belvenix.core.base

import android.view.View
import com.belvenix.core.base.viewmodel.DialogLoadingEntity
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity

/**
 * 页面的请求结果、加载弹窗和状态页回调
 */
interface BaseIView {

    fun onRequestSuccess(loadStatus: DialogNetMessageEntity)

    fun onRequestError(loadStatus: DialogNetMessageEntity)

    fun onRequestEmpty(loadStatus: DialogNetMessageEntity)

    fun showLoading(setting: DialogLoadingEntity)

    fun dismissLoading(setting: DialogLoadingEntity)

    fun showCustomLoading(setting: DialogLoadingEntity)

    fun dismissCustomLoading(setting: DialogLoadingEntity)

    fun showSuccessUi()

    fun showErrorUi(errMessage: String)

    fun showEmptyUi()

    fun showLoadingUi()

    /**
     * 需要显示状态页的View，null 表示整个页面
     */
    fun getLoadingView(): View? = null

    fun disRefreshLoading()

    fun onLoadRetry()
}
