package com.belvenix.app.entitys

/**
 * 请求参数: fields left null are not sent (Gson omits nulls).
 */
class ApiRequest {
    var merchantId: String? = null
    var merchantInfoId: String? = null
    var no: String? = null
    var phone: String? = null
    var account: String? = null
    var smsCode: String? = null
    var type: String? = null
    var xj_time_stamp_2019_11_28: String? = null
}
