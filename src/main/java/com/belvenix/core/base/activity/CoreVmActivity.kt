/*
 * Gives activities a ViewModel-driven skeleton: onCreate sets a base layout, obtains the
 * ViewModel, places the subclass view inside it, wraps it with LoadSir status pages, then observes
 * the ViewModel's loadingChange LiveData. The order matters: the ViewModel must exist before
 * addLoadingUiChange observes it, and initView runs before lazyLoadData, which is posted to the
 * content frame so it runs after the current message. Each signal is routed to an overridable hook
 * for dialogs, messages, status pages or request outcome by error code, and most hooks are empty
 * defaults. It also offers click throttling and fade-animated navigation.
 */
package com.belvenix.core.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.belvenix.core.R
import com.belvenix.core.base.BaseIView
import com.belvenix.core.base.CoreApplication
import com.belvenix.core.base.viewmodel.BaseViewModel
import com.belvenix.core.base.viewmodel.DialogLoadingEntity
import com.belvenix.core.base.viewmodel.DialogNetMessageEntity
import com.belvenix.core.ext.dismissLoadingExt
import com.belvenix.core.ext.getVmClazz
import com.belvenix.core.ext.showDialogMessage
import com.belvenix.core.ext.showLoadingExt
import com.belvenix.core.loadstate.BaseEmptyCallback
import com.belvenix.core.loadstate.BaseErrorCallback
import com.belvenix.core.loadstate.BaseLoadingCallback

abstract class CoreVmActivity<VM : BaseViewModel> : CoreInitActivity(), BaseIView {

    /**
     *  使用lateinit延迟加载，避免使用？
     */
    lateinit var mViewModel: VM
    /**
     * Wraps the content frame, or getLoadingView() when that is non-null, so error, empty, loading
     * and success pages can replace it; assigned in initStatusView.
     */
    lateinit var uiStatusManger: LoadService<*>
    /**
     * Root returned by initViewDataBind; when it is null the layoutId resource is inflated
     * instead.
     */
    var dataBindView: View? = null

    /**
     * Default throttle window for isFastClick, in milliseconds.
     */
    private val MIN_CLICK_DELAY_TIME = 500
    private var mLastClickTime: Long =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置基础布局
        setContentView(R.layout.activity_base)
        // Created before initStatusView so that initView and the observers can already use
        // mViewModel.
        mViewModel = createViewModel()
        initStatusView(savedInstanceState)
        addLoadingUiChange(mViewModel)
        initObserver()
        initViewClick()
        initLiveDataBus()
    }

    /**
     * 初始化View
     */
    private fun initStatusView(savedInstanceState: Bundle?) {
        dataBindView = initViewDataBind()

        //添加base 基类布局
        findViewById<FrameLayout>(R.id.baseContentView).addView(dataBindView ?: LayoutInflater.from(this).inflate(layoutId, null))
        //设置默认状态页
        uiStatusManger = LoadSir.getDefault().register(if (getLoadingView() == null) findViewById<View>(R.id.baseContentView) else getLoadingView()!!,
                object : Callback.OnReloadListener {
                    override fun onReload(v: View) {
                        // LoadSir calls this when the user taps a status page, and the tap is
                        // handed to the subclass retry hook.
                        onLoadRetry()
                    }
                })
        //初始化UI
        initView(savedInstanceState)
        //延后加载数据
        findViewById<FrameLayout>(R.id.baseContentView).post { lazyLoadData() }
    }

    /**
     * 绑定viewModel
     *
     * @return VM
     */
    private fun createViewModel(): VM {
        // ViewModelProvider(this) scopes the instance to this activity, so the same ViewModel is
        // returned across configuration changes.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    /**
     * The loading dialog is dismissed before finishing so it does not stay attached to a closing
     * window.
     */
    override fun finish() {
        //取消loading弹窗
        dismissLoadingExt(this)
        super.finish()
    }

    private var mApplicationProvider: ViewModelProvider? = null
    protected open fun <T : ViewModel> getApplicationVM(modelClass: Class<T>): T {
        // Built lazily once; the cast requires CoreApplication to be a ViewModelStoreOwner, and
        // ViewModels fetched here are shared by every activity.
        if (mApplicationProvider == null) {
            mApplicationProvider = ViewModelProvider(
                    applicationContext as CoreApplication
            )
        }
        return mApplicationProvider!!.get(modelClass)
    }

    /**
     * 是否快速点击
     *
     * @return true 表示与上次点击的间隔小于 delay
     */
    open fun isFastClick(delay: Int = MIN_CLICK_DELAY_TIME): Boolean {
        val curClickTime = System.currentTimeMillis()
        val interval = curClickTime - mLastClickTime
        // Example with delay 500: last click at 1000, click at 1300 gives 300, which is fast, and
        // mLastClickTime stays 1000; a click at 1600 gives 600, which is not fast, so 1600 is
        // recorded. An interval of 0 is not fast.
        if (interval >= 1 && interval < delay) {
            return true
        }
        mLastClickTime = curClickTime
        return false
    }

    /**
     * 页面跳转
     *
     * @param cls 类
     */
    open fun start(cls: Class<*>?) {
        startActivity(Intent(this, cls))
        // Replaces the default transition with a fade; both start overloads do the same.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
    }

    /**
     * 页面跳转
     *
     * @param intent 意图
     */
    open fun start(intent: Intent?) {
        startActivity(intent)
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
    }

    /**
     * 加载中状态修改、数据加载结果回调改变，加载中提示、显示吐司、页面状态显示、无数据etc
     */
    private fun addLoadingUiChange(viewModel: BaseViewModel) {
        // loadingType 1 goes to showLoading or dismissLoading and 2 to the custom pair; any other
        // type is ignored. By default both pairs show or dismiss the same dialog.
        viewModel.loadingChange.let {
            //显示弹窗
            it.loading.observe(this) { dialog ->
                when (dialog.loadingType) {
                    //普通加载弹窗
                    1 -> {
                        if (dialog.isShow) showLoading(dialog) else dismissLoading(dialog)
                    }
                    //自定义加载弹窗
                    2 -> {
                        if (dialog.isShow) showCustomLoading(dialog) else dismissCustomLoading(dialog)
                    }
                }
            }
            //显示文本框
            it.showMessage.observe(this) { message ->
                showDialogMessage(this, message)
            }
            //刷新
            it.disRefreshLoading.observe(this) {
                disRefreshLoading()
            }
            it.showNetMessage.observe(this) {
                // Codes are compared as text; any code other than the three listed counts as
                // failure and is also passed to sendInfoLogError.
                when {
                    //获取成功
                    it.errorCode.toString() == "11010102" -> {
                        onRequestSuccess(it)
                    }
                    //无数据
                    it.errorCode.toString() == "99999" -> {
                        onRequestEmpty(it)
                    }
                    //重新登录
                    it.errorCode.toString() == "99998" -> {
                        reLogin(it)
                    }
                    //获取失败
                    else -> {
                        onRequestError(it)
                        sendInfoLogError(it)
                    }
                }
            }

            //ui状态管理：0 错误，1 无数据，2 加载中
            it.showStatusLayout.observe(this) {
                // Any loadState outside 0 to 2 is ignored.
                when (it.loadState) {
                    0 -> showErrorUi(it.message)
                    1 -> showEmptyUi()
                    2 -> showLoadingUi()
                }
            }

            //ui显示正常
            it.showSuccessLayout.observe(this) {
                showSuccessUi()
            }
        }
    }

    /**
     * Request outcome hooks do nothing by default; subclasses override only the ones they need.
     */
    override fun onRequestSuccess(loadStatus: DialogNetMessageEntity) {}

    override fun onRequestError(loadStatus: DialogNetMessageEntity) {}

    override fun onRequestEmpty(loadStatus: DialogNetMessageEntity) {}

    open fun reLogin(loadStatus: DialogNetMessageEntity) {}

    /**
     * 发送error日志
     */
    open fun sendInfoLogError(loadStatus: DialogNetMessageEntity) {}

    /**
     * Custom and normal loading call the same extension by default; a subclass must override one
     * pair to make them differ.
     */
    override fun showCustomLoading(setting: DialogLoadingEntity) {
        showLoadingExt(this, setting.loadingMessage)
    }

    override fun dismissCustomLoading(setting: DialogLoadingEntity) {
        dismissLoadingExt(this)
    }

    override fun showLoading(setting: DialogLoadingEntity) {
        showLoadingExt(this, setting.loadingMessage)
    }

    override fun dismissLoading(setting: DialogLoadingEntity) {
        dismissLoadingExt(this)
    }

    override fun showSuccessUi() {
        uiStatusManger.showSuccess()
    }

    override fun showErrorUi(errMessage: String) {
        uiStatusManger.showCallback(BaseErrorCallback::class.java)
    }

    override fun showEmptyUi() {
        uiStatusManger.showCallback(BaseEmptyCallback::class.java)
    }

    override fun showLoadingUi() {
        uiStatusManger.showCallback(BaseLoadingCallback::class.java)
    }

    /**
     * Returning a view makes LoadSir cover only that view instead of the whole content frame.
     */
    override fun getLoadingView(): View? {
        return null
    }

    override fun disRefreshLoading() {}

    override fun onLoadRetry() {}

    /**
     * The null default makes initStatusView inflate layoutId; the binding base classes return
     * their root here.
     */
    open fun initViewDataBind(): View? {
        return null
    }

    /**
     * 初始化view的点击事件
     */
    open fun initViewClick() {}


    /**
     * Called from onCreate after the ViewModel observers are attached, so subclass observers come
     * after the base ones.
     */
    open fun initObserver() {}

    open fun initLiveDataBus() {}

    /**
     * 一些懒加载的数据统一放置在这个方法里
     */
    open fun lazyLoadData() {}

    open fun onCreatedView(savedInstanceState: Bundle?) {}

    /**
     * Called from initStatusView once the content view and status manager exist, before
     * lazyLoadData is posted.
     */
    abstract fun initView(savedInstanceState: Bundle?)

}
