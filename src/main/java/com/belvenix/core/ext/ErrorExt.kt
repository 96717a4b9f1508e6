/*
 * Turns a Throwable from a network call into a numeric code and a message to show. getCode reads
 * the code only from RxHttp's HttpStatusCodeException or ParseException, otherwise -1. getMsg
 * picks a string resource by exception type.
 */
package com.belvenix.core.ext

import com.google.gson.JsonSyntaxException
import com.belvenix.core.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import talex.zsw.basecore.util.DataTool

/**
 * 获取错误码
 */
fun Throwable.getCode(): Int {
    // Typed Any so it can hold either exception's code; both go through toString and then toInt.
    var code: Any = "-1"
    if (this is HttpStatusCodeException) {
        code = statusCode
    } else if (this is ParseException) {
        code = errorCode
    }
    var result = -1
    try {
        // A non-numeric code such as "abc" fails here, and result stays -1.
        result = code.toString().toInt()
    } catch (e: Exception) {
    }
    return result
}

/**
 * 获取错误提示内容
 */
fun Throwable.getMsg(): String {
    // Branches are tested top-down, so the first matching type wins.
    return when {
        this is UnknownHostException -> DataTool.getString(R.string.helper_loading_net_error1)  //网络不可用
        this is SocketTimeoutException || this is TimeoutException || this is TimeoutCancellationException -> DataTool.getString(R.string.helper_loading_net_error2)//请求超时
        this is ConnectException -> DataTool.getString(R.string.helper_loading_net_error3) //网络连接异常，请检查网络
        this is HttpStatusCodeException -> DataTool.getString(R.string.helper_loading_net_error4)   //服务器响应错误
        this is JsonSyntaxException -> DataTool.getString(R.string.helper_loading_net_error5)          //数据解析错误
        // A ParseException shows its own message, or its errorCode when the message is null.
        this is ParseException -> message ?: errorCode
        else -> DataTool.getString(R.string.helper_loading_net_error0)        //未知错误
    }
}
