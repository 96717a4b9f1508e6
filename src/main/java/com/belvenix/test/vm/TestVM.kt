/*
 * Same shape as TestFragmentVM: a BaseViewModel subclass exposing its own separate showMessage
 * BooleanLiveData.
 */
package com.belvenix.test.vm

import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.defaultdata.livedata.BooleanLiveData

class TestVM :BaseViewModel(){
    val showMessage: BooleanLiveData =BooleanLiveData()
}
