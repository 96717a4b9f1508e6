/*
 * Result of one request as handed to the screen: its request code, error code and message. From
 * these, getDialogMessage builds dialog text; for example "登录失败!" with message "wrong, used or
 * expired code" becomes "登录失败!\nwrong, used or expired code".
 */
package com.belvenix.core.base.viewmodel

/**
 * 网络请求结果：code 11010102 为成功，99999 无数据，99998 重新登录，其余为错误码
 */
class DialogNetMessageEntity(
    val requestCode: String,
    val throwable: Throwable? = null,
    code: Int,
    val errorMessage: String = "",
    val isRefresh: Boolean,
    val loadingType: Int,
    val intentData: Any?,
) {
    val errorCode: Int = code

    /**
     * 提示文字后换行接错误信息（有错误信息时）
     */
    fun getDialogMessage(text: String): DialogMessageEntity =
        DialogMessageEntity(if (errorMessage.isEmpty()) text else "$text\n$errorMessage")
}
