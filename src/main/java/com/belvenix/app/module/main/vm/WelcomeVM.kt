/*
 * Loads the splash ad for the welcome screen: getSplash runs the request through rxHttpRequest
 * and, on success, puts the SplashVo into splash.
 */
package com.belvenix.app.module.main.vm

import androidx.lifecycle.MutableLiveData
import com.belvenix.app.api.NetRepository
import com.belvenix.app.entitys.ApiRequest
import com.belvenix.app.entitys.response.SplashVo
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.ext.rxHttpRequest

class WelcomeVM : BaseViewModel() {
    val splash = MutableLiveData<SplashVo>()

    //广告
    fun getSplash() {
        rxHttpRequest {
            // await suspends until NetRepository's deferred completes; a failure is thrown here
            // and handled by rxHttpRequest.
            onRequest = {
                splash.value = NetRepository.getSplash(ApiRequest()).await()
            }
            // WelcomeActivity.onRequestError compares against this exact string.
            requestCode = "lotsapi/merchant/api/sysUserAgreementToCApi/getSplashScreenImgUrl"
        }
    }
}
