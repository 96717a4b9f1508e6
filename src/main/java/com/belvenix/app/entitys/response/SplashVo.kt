package com.belvenix.app.entitys.response

/**
 * 启动广告: type "1" with an image URL is an ad.
 */
data class SplashVo(
    var splashScreenType: String? = null,
    var splashScreenImgUrl: String? = null,
)
