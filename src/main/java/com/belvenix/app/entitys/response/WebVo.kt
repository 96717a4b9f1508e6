package com.belvenix.app.entitys.response

/**
 * Data exchanged with the web page over the JS bridge; unset (null) fields are left out of the JSON.
 */
data class WebVo(
    var code: Int = 0,
    var token: String? = null,
    var message: String? = null,
    var mId: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
)
