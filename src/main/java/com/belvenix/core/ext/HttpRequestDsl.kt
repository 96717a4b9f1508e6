/*
 * Mutable settings that rxHttpRequest reads for one request: loading dialog type and text, request
 * code, pass-through data, suspend body, optional error handler and refresh flag.
 */
package com.belvenix.core.ext

import com.belvenix.core.R
import kotlinx.coroutines.CoroutineScope
import talex.zsw.basecore.util.DataTool

class HttpRequestDsl {
    var loadingType: Int = 0
    var loadingMessage:String = DataTool.getString(R.string.helper_loading_tip)
    /**
     * Assigning an ID resolves that string resource into loadingMessage.
     */
    var loadingMessageID:Int = R.string.helper_loading_tip
        set(value) {
            loadingMessage = DataTool.getString(value)
        }
    var requestCode:String = "mmp"
    var intentData: Any? = null
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var onError: ((Throwable) -> Unit)? = null
    var isRefreshRequest:Boolean = false
}
