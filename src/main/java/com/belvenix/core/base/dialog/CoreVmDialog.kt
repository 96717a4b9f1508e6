/*
 * Adds a view model and a fixed setup order on top of CoreInitDialog. onAttach keeps the host
 * activity. onViewCreated creates a fragment-scoped view model, runs initObserver and
 * initViewClick, and posts initView to run later. onStart styles the window before the dialog
 * appears. showDialog and dismissDialog share a remembered FragmentManager and a tag equal to the
 * class's simple name.
 */
package com.belvenix.core.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belvenix.core.R
import com.belvenix.core.base.CoreApplication
import com.belvenix.core.base.viewmodel.BaseDialogViewModel
import com.belvenix.core.ext.getVmClazz

abstract class CoreVmDialog<VM : BaseDialogViewModel> : CoreInitDialog() {

    //创建 ViewModel
    private fun createViewModel(): VM = ViewModelProvider(this)[getVmClazz(this)]

    /**
     * 当前弹窗的 ViewModel
     */
    lateinit var mViewModel: VM
    lateinit var mActivity: AppCompatActivity

    private var dataBindView: View? = null
    private  val MIN_CLICK_DELAY_TIME = 500
    private var mLastClickTime: Long = 0

    /**
     * Set by showDialog so that dismissDialog can look up the shown instance. It is cleared in
     * onDestroy and when showing fails.
     */
    private var fm: FragmentManager? = null
    /**
     * 注册LiveBus
     */
    open fun initLiveDataBus() {
    }
    /**
     * 需要ViewBinding的弹窗请重写此方法并返回其根View
     */
    open fun initViewDataBind(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Title removal is requested here, before onViewCreated sets the content view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dataBindView = initViewDataBind(inflater, container)
        return dataBindView ?: inflater.inflate(getLayoutId(), container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity. onStart and the
        // activity and application view-model getters rely on this field.
        mActivity = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before initObserver runs. initView is posted to the view, so
        // it runs after initObserver and initViewClick have returned.
        mViewModel = createViewModel()
        initStatusView(view, savedInstanceState)
        initObserver()
        initViewClick()
    }
    /**
     * 初始化状态界面
     */
    private fun initStatusView(view: View, savedInstanceState: Bundle?) {
        view.post(Runnable {
            initView(arguments, savedInstanceState)
        })
    }
    open fun onCreatedView(savedInstanceState: Bundle?) =
        Unit

    /**
     * 初始化中可做的操作
     * 1、获取Bundle中的Intent传值
     */
    abstract fun initView(arguments:Bundle?, savedInstanceState: Bundle?)

    /**
     * 初始化监听事件
     */
    abstract fun initViewClick()

    /**
     * 初始化LiveData监听
     */
    abstract fun initObserver()

    override fun onStart() {
        // These settings are applied before super.onStart shows the dialog, so the flags, gravity
        // and size are in place when it appears.
        this.dialog?.let {
            it.setCanceledOnTouchOutside(canceledOnTouchOutside)
            it.setCancelable(cancelable)

            // The transparent background lets the layout draw its own shape, and the area behind
            // is dimmed to 0.6.
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window!!.setDimAmount(0.6f)
            val dm = DisplayMetrics()
            mActivity.windowManager.defaultDisplay.getMetrics(dm)

            val lp = it.window!!.attributes
            if (alignBottom) {
                lp.gravity = Gravity.BOTTOM
                lp.y = 0
                it.window!!.setWindowAnimations(R.style.AnimBottom)
            } else {
                lp.gravity = Gravity.CENTER
            }
            it.window!!.attributes = lp

            it.window!!.setLayout(widthI, heightI)
        }

        super.onStart()
    }

    /**
     * 释放 FragmentManager 引用
     */
    override fun onDestroy() {
        fm = null
        super.onDestroy()
    }

    open fun isShowing(): Boolean {
        return this.dialog != null && dialog!!.isShowing
    }

    /**
     * 显示弹框
     *
     * @param fragmentManager
     */
    open fun showDialog(fragmentManager: FragmentManager) {
        try {
            this.fm = fragmentManager

            // This fragment is removed from the manager before show adds it again under the
            // class's simple name. Any exception is only printed.
            fragmentManager.beginTransaction().remove(this).commit()

            this.show(fragmentManager, this::class.java.simpleName)
        } catch (e: Exception) {
            fm = null
            e.printStackTrace()
        }
    }

    /**
     * 取消弹框
     *
     */
    open fun dismissDialog() {
        // The lookup can find another instance of the same class. If nothing is found, or
        // showDialog was never called, this instance dismisses itself.
        val fragment = fm?.findFragmentByTag(this::class.java.simpleName)
        if (fragment != null) {
            (fragment as DialogFragment).dismissAllowingStateLoss()
        } else {
            dismissAllowingStateLoss()
        }

        fm?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
    private var mFragmentProvider: ViewModelProvider? = null
    private var mActivityProvider: ViewModelProvider? = null
    private var mApplicationProvider: ViewModelProvider? = null

    /**
     * Each provider is created on first use and then reused. This one needs a parent fragment and
     * throws when there is none.
     */
    protected open fun <T : ViewModel> getFragmentVM(modelClass: Class<T>): T {
        if (mFragmentProvider == null) {
            mFragmentProvider = ViewModelProvider(this.parentFragment as Fragment)
        }
        return mFragmentProvider!![modelClass]
    }

    protected open fun <T : ViewModel> getActivityVM(modelClass: Class<T>): T {
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(mActivity)
        }
        return mActivityProvider!![modelClass]
    }

    /**
     * The cast throws unless the application object is a CoreApplication.
     */
    protected open fun <T : ViewModel> getApplicationVM(modelClass: Class<T>): T {
        if (mApplicationProvider == null) {
            mApplicationProvider =
                ViewModelProvider((mActivity.applicationContext as CoreApplication))
        }
        return mApplicationProvider!![modelClass]
    }

    /**
     * Returns true when the last recorded click was under delay ms ago, and then leaves the
     * timestamp as it is. For example, with the last click at 1000 and delay 500, a call at 1300
     * returns true, and a call at 1600 returns false and records 1600. An interval under 1 ms
     * counts as slow, and so does the first call, because the timestamp starts at 0.
     */
    open fun isFastClick(delay : Int = MIN_CLICK_DELAY_TIME): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        val interval = currentClickTime - mLastClickTime
        // 只有不算快速点击时才记录本次点击时间
        if (interval < 1 || interval >= delay) {
            flag = false
            mLastClickTime = currentClickTime
        }
        return flag
    }
}
