/*
 * Fragment root that makes subclasses supply a layout resource id.
 */
package com.belvenix.core.base.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class CoreInitFragment :Fragment(){
    @LayoutRes
    abstract fun getLayoutId(): Int
}
