/*
 * Logs each activity's creation and keeps ActivityTool's record of activities in step with the
 * lifecycle. An activity is added when it is created and removed when it is destroyed. The other
 * callbacks do nothing.
 */
package com.belvenix.core.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import talex.zsw.basecore.util.ActivityTool
import talex.zsw.basecore.util.LogTool

class KtxActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogTool.nv("${activity.javaClass.simpleName} onCreated")
        ActivityTool.addActivity(activity)
    }

    /**
     * Undoes the add made in onActivityCreated for the same activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        ActivityTool.removeActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
