/*
 * Parsed answer of the update check, delivered to WebActivity as the EVENT_UPDATE payload.
 */
package com.belvenix.app.sendtool.update

/**
 * @Description: 检查更新响应
 */
data class SendUpdateResponse(var code: Int, var msg: String?, var data: List<SendUpdateVo>) {

    data class SendUpdateVo(
        var forceUpdate: Int,
        var desc: String,
        var downloadUrl: String,
        var version: String,
        var versionName: String,
    )
}
