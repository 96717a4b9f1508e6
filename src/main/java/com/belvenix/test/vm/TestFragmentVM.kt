/*
 * Extends BaseViewModel with one public, read-only showMessage field, created once per view-model
 * instance.
 */
package com.belvenix.test.vm

import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.defaultdata.livedata.BooleanLiveData

class TestFragmentVM : BaseViewModel() {
    val showMessage:BooleanLiveData=BooleanLiveData()
}
