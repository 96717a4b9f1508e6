package com.belvenix.core.base

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.belvenix.core.loadstate.BaseEmptyCallback
import com.belvenix.core.loadstate.BaseErrorCallback
import com.belvenix.core.loadstate.BaseLoadingCallback
import com.belvenix.core.util.KtxActivityLifecycleCallbacks
import com.kingja.loadsir.core.LoadSir
import talex.zsw.basecore.util.Tool

/**
 * Application 基类，同时是 Application 范围 ViewModel 的持有者（getApplicationVM）
 */
open class CoreApplication : Application(), ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        // First, since the other helpers read their context from Tool.
        Tool.init(this)
        registerActivityLifecycleCallbacks(KtxActivityLifecycleCallbacks())
        // No default callback, so a registered view shows its own content first.
        LoadSir.beginBuilder()
            .addCallback(BaseEmptyCallback())
            .addCallback(BaseErrorCallback())
            .addCallback(BaseLoadingCallback())
            .commit()
    }
}
