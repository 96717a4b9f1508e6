/*
 * Gives each view model that extends it one shared set of UI event channels for loading, messages,
 * refresh end and status layouts, which a screen observes.
 */
package com.belvenix.core.base.viewmodel

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * Inner class, so it holds a reference to its owning view model; each channel below is created
     * only on first access.
     */
    inner class UiLoadingChange {

        val loading by lazy { UnPeekLiveData<DialogLoadingEntity>() }

        val showMessage by lazy { UnPeekLiveData<DialogMessageEntity>() }

        val showNetMessage by lazy { UnPeekLiveData<DialogNetMessageEntity>() }

        val disRefreshLoading by lazy { UnPeekLiveData<Boolean>() }

        // 显示状态布局
        val showStatusLayout by lazy { UnPeekLiveData<LoadStateEntity>() }

        // 显示成功布局
        val showSuccessLayout by lazy { UnPeekLiveData<Boolean>() }
    }
}
