/*
 * A MutableLiveData typed to Boolean, used for AppVM's showMessage flag.
 */
package com.belvenix.core.defaultdata.livedata

import androidx.lifecycle.MutableLiveData

class BooleanLiveData : MutableLiveData<Boolean>()
