package com.belvenix.app.sendtool.log

/**
 * @Description: 日志信息 (one entry sent to the log collector)
 */
data class SendLogInfo @JvmOverloads constructor(
    var content: String,
    var controlType: String,
    var controlName: String = "",
    var logLevel: String = "info",
)
