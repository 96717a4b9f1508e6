package com.belvenix.app.sendtool.log

/**
 * @Description: 日志接收响应
 */
data class SendLogResponse(var code: Int, var data: String, var msg: String)
