/*
 * Sends login SMS codes and performs login through NetRepository. Each result is posted to its own
 * LiveData for the screen to observe. Each call runs inside rxHttpRequest with loading type 1, and
 * a request code lets error callbacks tell the two calls apart.
 */
package com.belvenix.app.module.main.vm

import androidx.lifecycle.MutableLiveData
import com.belvenix.app.api.NetRepository
import com.belvenix.app.entitys.ApiRequest
import com.belvenix.app.entitys.response.LoginVo
import com.belvenix.app.entitys.response.SuccessVo
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.ext.rxHttpRequest

class LoginVM : BaseViewModel() {
    /**
     * This is nullable, so observers must handle a null SMS response.
     */
    val sms = MutableLiveData<SuccessVo?>()
    fun sendSMS(api: ApiRequest) {
        // postValue hands the result to the main thread, so it works from whichever thread
        // onRequest runs on.
        rxHttpRequest {
            onRequest = {
                val vo = NetRepository.sendSMS(api).await()
                sms.postValue(vo)
            }
            loadingType = 1
            // Error handlers compare against this string, as WelcomeActivity does for the splash
            // call, so it must stay in sync with them.
            requestCode = "lotsapi/up/api/yhb/sendSmsCode"
        }
    }

    val login = MutableLiveData<LoginVo>()
    fun login(api: ApiRequest) {
        rxHttpRequest {
            onRequest = {
                val vo = NetRepository.login(api).await()
                login.postValue(vo)
            }
            loadingType = 1
            requestCode = "lotsapi/up/api/login"
        }
    }
}
