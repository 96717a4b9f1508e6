package com.belvenix.app.api

import com.belvenix.app.entitys.ApiRequest
import com.belvenix.app.entitys.response.LoginVo
import com.belvenix.app.entitys.response.SplashVo
import com.belvenix.app.entitys.response.SuccessVo
import com.belvenix.app.util.Constant
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.param.RxHttp

/**
 * 接口: each call posts the ApiRequest as JSON and gives the envelope's data.
 */
object NetRepository {

    private val gson = Gson()

    //发送短信验证码
    fun sendSMS(api: ApiRequest): Deferred<SuccessVo?> =
        post("lotsapi/up/api/yhb/sendSmsCode", api, SuccessVo::class.java)

    //验证码登录
    fun login(api: ApiRequest): Deferred<LoginVo> =
        post("lotsapi/up/api/login", api, LoginVo::class.java)

    //广告
    fun getSplash(api: ApiRequest): Deferred<SplashVo> =
        post("lotsapi/merchant/api/sysUserAgreementToCApi/getSplashScreenImgUrl", api, SplashVo::class.java)

    /** Envelope of every answer; 200 is success. */
    private class Envelope(val code: Int, val msg: String?, val data: JsonElement?)

    /**
     * Code 200 completes with data (null when the answer has none); any other code fails with
     * ParseException(code, msg). Network and parse errors fail with their own exception (an
     * exception thrown in the success lambda reaches the error lambda).
     */
    private fun <T> post(path: String, api: ApiRequest, clazz: Class<T>): Deferred<T> {
        val result = CompletableDeferred<T>()
        RxHttp.postJson(Constant.SERVER + path)
            .addAll(gson.toJson(api))
            .asString()
            .subscribe({ s ->
                val envelope = gson.fromJson(s, Envelope::class.java)
                if (envelope.code == 200) {
                    result.complete(gson.fromJson(envelope.data, clazz))
                } else {
                    result.completeExceptionally(ParseException(envelope.code.toString(), envelope.msg))
                }
            }, { result.completeExceptionally(it) })
        return result
    }
}
