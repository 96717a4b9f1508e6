/*
 * Body of the update check request; Gson names each JSON key after its property, except the
 * plugin's packageName, which is sent under the key package.
 */
package com.belvenix.app.sendtool.update

import com.google.gson.annotations.SerializedName

/**
 * @Description: 检查更新请求
 */
class SendUpdateRequest {
    var appKey: String? = null
    var appSecrect: String? = null
    var scenicCode: String? = null
    var deviceCode: String? = null
    var appCode: String? = null
    var packageName: String? = null
    var appCheckUpdatePluginDtos: List<SendUpdatePlugDto>? = null

    class SendUpdatePlugDto(
        var version: String?,
        var code: String?,
        @SerializedName("package") var packageName: String?,
    )
}
