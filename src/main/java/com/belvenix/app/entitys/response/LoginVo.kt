package com.belvenix.app.entitys.response

/**
 * 登录结果
 */
data class LoginVo(var accessToken: String? = null)
