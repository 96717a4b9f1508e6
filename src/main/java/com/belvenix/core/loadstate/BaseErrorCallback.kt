/*
 * LoadSir callback that shows the load_error layout as a view's error state.
 */
package com.belvenix.core.loadstate

import com.belvenix.core.R
import com.kingja.loadsir.callback.Callback

class BaseErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.load_error
}
