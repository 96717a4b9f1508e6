/*
 * LoadSir callback that shows the load_empty layout as a view's empty state.
 */
package com.belvenix.core.loadstate

import com.belvenix.core.R
import com.kingja.loadsir.callback.Callback

class BaseEmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.load_empty
}
