package com.belvenix.app.base

import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.defaultdata.livedata.BooleanLiveData

/**
 * Application-scoped: screens get the one instance through getApplicationVM.
 */
class AppVM : BaseViewModel() {
    val showMessage: BooleanLiveData = BooleanLiveData()
}
