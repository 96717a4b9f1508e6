/*
 * Runs a request described by an HttpRequestDsl block in viewModelScope and reports it through the
 * view model's loadingChange fields. It shows a loading dialog if asked, runs onRequest, then on
 * success hides the dialog and posts a success message. On failure it clears the refresh
 * indicator, then calls onError or posts an error message.
 */
package com.belvenix.core.ext

import androidx.lifecycle.viewModelScope
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.base.viewmodel.DialogLoadingEntity
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import kotlinx.coroutines.launch
import talex.zsw.basecore.util.LogTool

fun BaseViewModel.rxHttpRequest(requestDslClass: HttpRequestDsl.() -> Unit){
    val dsl = HttpRequestDsl().apply(requestDslClass)
    viewModelScope.launch {
        // A loading dialog with isShow = true is posted only when loadingType is not 0.
        if(dsl.loadingType != 0)
            loadingChange.loading.value = DialogLoadingEntity(dsl.loadingType,dsl.loadingMessage,
                isShow = true, requestCode = dsl.requestCode)
        //请求体
        runCatching{
            // runCatching catches any Throwable from onRequest, so every failure of the body goes
            // to onFailure instead of escaping the coroutine.
            dsl.onRequest(this)
        }.onSuccess {
            if(dsl.loadingType != 0)
                // The same dialog is posted again with isShow = false once the request
                // succeeds.
                loadingChange.loading.value = DialogLoadingEntity(dsl.loadingType,dsl.loadingMessage,
                    isShow = false, requestCode = dsl.requestCode)
            loadingChange.disRefreshLoading.value = true
            // Success is posted on the same showNetMessage field as errors, with a fixed code plus
            // the request's code, refresh flag, loading type and intentData.
            loadingChange.showNetMessage.value = DialogNetMessageEntity(dsl.requestCode,
                code = 11010102, isRefresh = dsl.isRefreshRequest,
                loadingType = dsl.loadingType, intentData = dsl.intentData)
        }.onFailure {
            loadingChange.disRefreshLoading.value = true
            // With onError set, apply returns the non-null handler, so the elvis branch is
            // skipped; on that path this code posts no message and does not hide the loading
            // dialog.
            dsl.onError?.apply {
                it.printStackTrace()
                LogTool.ne("请求出错了----> ${it.message}")
                invoke(it)
            }?:apply {
                // Codes 99999 and 99998 post the error message without logging or hiding the
                // loading dialog; any other code logs it, posts it, then hides the dialog.
                when(it.getCode().toString()){
                    "99999" -> {
                        loadingChange.showNetMessage.value = DialogNetMessageEntity(dsl.requestCode,
                            it, it.getCode(), it.getMsg(),
                            dsl.isRefreshRequest, dsl.loadingType, dsl.intentData)
                    }
                    "99998" -> {
                        loadingChange.showNetMessage.value = DialogNetMessageEntity(dsl.requestCode,
                            it, it.getCode(), it.getMsg(),
                            dsl.isRefreshRequest, dsl.loadingType, dsl.intentData)
                    }
                    else -> {
                        it.printStackTrace()
                        LogTool.ne("请求出错了----> ${it.message}")
                        //统一处理错误信息
                        loadingChange.showNetMessage.value = DialogNetMessageEntity(dsl.requestCode,
                            it, it.getCode(), it.getMsg(),
                            dsl.isRefreshRequest, dsl.loadingType, dsl.intentData)
                        //请求出错，取消对应的提示
                        if(dsl.loadingType != 0)
                            loadingChange.loading.value = DialogLoadingEntity(dsl.loadingType,dsl.loadingMessage,
                                isShow = false, requestCode = dsl.requestCode)
                    }
                }
            }
        }
    }
}
