/*
 * Base fragment that creates a fragment-scoped view model, builds the root view and a LoadSir
 * status layout, and turns the view model's loadingChange LiveData events into loading dialogs,
 * message dialogs and status pages. onCreateView takes the view from initViewDataBind or inflates
 * getLayoutId. onViewCreated then creates mViewModel, runs initView, registers observers on
 * viewLifecycleOwner and posts lazyLoadData. onVisible and onInvisible fire only after isPrepared
 * is set by the first resume following view creation, and they stop again when the view is
 * destroyed. Subclasses override the no-op hooks to react to request results.
 */
package com.belvenix.core.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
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
import talex.zsw.basecore.util.LogTool

abstract class CoreVmFragment<VM : BaseViewModel> : CoreInitFragment(), BaseIView {
    /**
     * Timestamp of the last click accepted by isFastClick; it starts at 0, so the first click is
     * never treated as fast.
     */
    private var mLastClickTime = 0L
    /**
     * isFirst is reset in every onCreateView and cleared by the block posted in onResume, so that
     * block runs once per view; isPrepared gates the visibility callbacks; isVisibleNow follows
     * the last onVisible or onInvisible call.
     */
    var isFirst = true
    var isPrepared = false
    var isVisibleNow = false

    private val MIN_CLICK_DELAY_TIME = 500

    /**
     * Both start overloads do nothing when the fragment is detached, because activity is then
     * null.
     */
    open fun start(cls: Class<*>) {
        activity?.startActivity(Intent(activity, cls))
    }

    open fun start(intent: Intent) {
        activity?.startActivity(intent)
    }

    /**
     * Returns true when the gap since the last accepted click is 1 to delay-1 ms and leaves the
     * timestamp unchanged, so rapid taps are measured from the first one. With delay 500 and a
     * last click at 1000, a tap at 1300 gives 300 and is fast, while a tap at 1600 gives 600 and
     * is accepted and stored. A gap of 0 or below is also accepted.
     */
    open fun isFastClick(delay: Int = MIN_CLICK_DELAY_TIME): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - mLastClickTime
        if (timeInterval in 1..(delay - 1)) {
            return true
        }
        mLastClickTime = currentTime;
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Ignored until onResume has prepared the view; the first onVisible then comes from
        // onResume instead.
        if (!isPrepared) return
        if (userVisibleHint) {
            isVisibleNow = true
            onVisible()
        } else {
            isVisibleNow = false
            onInvisible()
        }

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hide and show events before preparation, or after onDestroyView clears isPrepared, are
        // ignored.
        if (!isPrepared) return
        if (!hidden) {
            isVisibleNow = true
            onVisible()
        } else {
            isVisibleNow = false
            onInvisible()
        }
    }


    /**
     * Set either in initStatusView from getLoadingView or in onCreateView around the root; the
     * show*Ui methods throw UninitializedPropertyAccessException if neither ran.
     */
    lateinit var uiStatusManger: LoadService<*>

    /**
     * Assigned in onAttach, so getActivityVM and getApplicationVM must not run before attach.
     */
    lateinit var mActivity: AppCompatActivity

    private var dataBindView: View? = null

    lateinit var mViewModel: VM


    /**
     * 在fragment中共享ViewModel
     */
    private var mActivityProvider: ViewModelProvider? = null

    /**
     * 在fragment中获取Application共享ViewModel
     */
    private var mApplicationProvider: ViewModelProvider? = null



    @Suppress("UNCHECKED_CAST")
    protected open fun <T : ViewModel> getActivityVM(modelClass: Class<T>): T {
        // The provider is created on first use and reused, so each call returns view models from
        // the activity's store, shared with the activity and any fragment using the same store.
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(mActivity)
        }
        return mActivityProvider!![modelClass]
    }

    /**
     * 获取只在Application范围内共享的viewmodel
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun <T : ViewModel> getApplicationVM(modelClass: Class<T>): T {
        // The cast requires the application to be a CoreApplication and throws ClassCastException
        // otherwise; view models then live in the application's store.
        if (mApplicationProvider == null) {
            mApplicationProvider =
                ViewModelProvider(mActivity.applicationContext as CoreApplication)//通过ViewModelStoreOwner创建的ViewModelProvider获取到的viewModel是Application范围的
        }
        return mApplicationProvider!![modelClass]
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    private fun initStatusView(view: View, savedInstanceState: Bundle?) {
        //获取需要变化的View
        getLoadingView()?.let { loadingView ->
            uiStatusManger = LoadSir.getDefault().register(loadingView) {
                //点击重试回调
                onLoadRetry()
            }
        }
        //初始化
        initView(savedInstanceState)
        // Posting defers lazyLoadData until onViewCreated has finished, so the addLoadingUiChange
        // and initObserver observers exist before loading starts.
        view.post {
            lazyLoadData()
        }
    }
    private fun createViewModel(): VM {
        // Scoped to this fragment's ViewModelStore, so a recreated view gets the same instance
        // back.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //设置当前页面为第一次显示页面
        isFirst = true
        LogTool.nv("${javaClass.simpleName} onCreateView")
        // A subclass that returns a view from initViewDataBind skips inflation; otherwise
        // getLayoutId must name a valid layout.
        dataBindView = initViewDataBind(inflater, container)
        var rootview = dataBindView ?: inflater.inflate(getLayoutId(), container, false)

        // Without a dedicated loading view, LoadSir wraps the whole root, and the wrapper replaces
        // rootview as the returned view.
        if (getLoadingView() == null) {
            uiStatusManger = LoadSir.getDefault().register(rootview) {
                //点击重试回调
                onLoadRetry()
            }
            // The wrapper is removed from container so it has no parent when the fragment
            // framework adds it; adding a view that already has a parent throws
            // IllegalStateException.
            uiStatusManger.loadLayout.also { rootview = it }?.let {
                container?.removeView(it)
            }
        }
        return rootview
    }

    /**
     * 给子类用于创建DataBinding的
     */
    open fun initViewDataBind(inflater: LayoutInflater, container: ViewGroup?): View? = null

    /**
     * 点击重试的回调
     */
    override fun onLoadRetry() {
    }



    /**
     * 网络请求成功的回调
     * @param loadStatus DialogNetMessageEntity
     */
    override fun onRequestSuccess(loadStatus: DialogNetMessageEntity) {
    }

    /**
     * 网络数据为空的回调
     * @param loadStatus DialogNetMessageEntity
     */
     override fun onRequestEmpty(loadStatus: DialogNetMessageEntity) {
        // The default empty handling switches the status layout to BaseEmptyCallback.
        showEmptyUi()
    }

    /**
     * 网络数请求错误的回调
     * @param loadStatus DialogNetMessageEntity
     */
    override fun onRequestError(loadStatus: DialogNetMessageEntity) {

    }

    /**
     * 返回的error码是99998，需要重新登录，从这里处理
     * @param loadStatus DialogNetMessageEntity
     */
    open fun reLogin(loadStatus: DialogNetMessageEntity) {

    }

    /**
     * Called after onRequestError for every code the showNetMessage observer does not match.
     */
    open fun sendInfoLogError(loadStatus: DialogNetMessageEntity) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before initStatusView because initView and lazyLoadData may use mViewModel.
        mViewModel = createViewModel()
        //初始化状态布局
        initStatusView(view, savedInstanceState)
        //自动绑定UI改变
        addLoadingUiChange(mViewModel)
        initObserver()
        initViewClick()
    }

    override fun onResume() {
        super.onResume()
        // Runs only while isFirst is true, so the posted block marks each new view prepared once;
        // the first onVisible is sent only if userVisibleHint is true then.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            view?.post {
                isFirst = false
                isPrepared = true
                if (userVisibleHint) {
                    isVisibleNow = true
                    onVisible()
                }
            }
        }
    }

    /**
     * 懒加载
     * 在 OnViewCreated 时执行
     */
    open fun lazyLoadData() {
    }
     open fun onVisible() {

    }

     open fun onInvisible() {

    }

     open fun onCreatedView(savedInstanceState: Bundle?) {}











    /**
     * 一些其他操作配置，例如RecyclerView的适配器初始化等
     * @param savedInstanceState Bundle?
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化观察者
     */
    open fun initObserver() {

    }

    /**
     * 点击事件
     */
    open fun initViewClick() {

    }

    /**
     * 初始化 LiveDataBus
     */
    open fun initLiveDataBus() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops setUserVisibleHint and onHiddenChanged from calling onVisible or onInvisible until
        // onResume prepares the next view.
        isPrepared = false
    }

    /**
     * 显示自定义Loading
     * @param setting DialogLoadingEntity
     */
    override fun showCustomLoading(setting: DialogLoadingEntity) {
        showLoadingExt(setting.loadingMessage)
    }

    /**
     * 关闭自定义Loading
     * @param setting DialogLoadingEntity
     */
    override fun dismissCustomLoading(setting: DialogLoadingEntity) {
        dismissLoadingExt()
    }

    /**
     * 显示Loading
     * @param setting DialogLoadingEntity
     */
    override fun showLoading(setting: DialogLoadingEntity) {

        showLoadingExt(setting.loadingMessage)
    }

    /**
     * 关闭Loading
     * @param setting DialogLoadingEntity
     */
    override fun dismissLoading(setting: DialogLoadingEntity) {
        dismissLoadingExt()
    }

    /**
     * 显示成功界面
     */
    override fun showSuccessUi() {
        // All show*Ui methods drive uiStatusManger, which wraps either the root or the view from
        // getLoadingView.
        uiStatusManger.showSuccess()
    }

    /**
     * 显示错误相面
     * @param errMessage String
     */
    override fun showErrorUi(errMessage: String) {
        uiStatusManger.showCallback(BaseErrorCallback::class.java)
    }

    /**
     * 显示空视图
     */
    override fun showEmptyUi() {
        uiStatusManger.showCallback(BaseEmptyCallback::class.java)
    }

    /**
     * 显示Loading界面
     */
    override fun showLoadingUi() {
        uiStatusManger.showCallback(BaseLoadingCallback::class.java)
    }






    /**
     * 注册UI事件
     */
    private fun addLoadingUiChange(viewModel: BaseViewModel) {
        val loadingChange = viewModel.loadingChange
        //显示加载框,由loadingType判断样式
        loadingChange.loading.observe(viewLifecycleOwner) {
            // loadingType 1 routes to showLoading and dismissLoading, and 2 routes to the custom
            // pair; other values are ignored. Both pairs default to showLoadingExt and
            // dismissLoadingExt.
            when (it.loadingType) {
                1 -> {
                    if (it.isShow) showLoading(it) else dismissLoading(it)
                }
                2 -> {
                    if (it.isShow) showCustomLoading(it) else dismissCustomLoading(it)
                }
            }
        }


        //显示自定义弹窗Message
        loadingChange.showMessage.observe(viewLifecycleOwner) {
            showDialogMessage(it)
        }

        //结束下拉加载
        loadingChange.disRefreshLoading.observe(viewLifecycleOwner) {
            disRefreshLoading()
        }

        //网络请求结果的处理
        loadingChange.showNetMessage.observe(viewLifecycleOwner) {
            // The error code is compared as text. 11010102 goes to onRequestSuccess, and 99999 to
            // onRequestEmpty, whose default shows the empty page. 99998 goes to reLogin, and any
            // other code to onRequestError, then sendInfoLogError.
            if (it.errorCode.toString() == "11010102") {
                onRequestSuccess(it)
            } else if (it.errorCode.toString() == "99999") {
                onRequestEmpty(it)
            } else if (it.errorCode.toString() == "99998"){
                reLogin(it)
            } else {
                onRequestError(it)
                sendInfoLogError(it)
            }
        }

        //显示界面状态
        loadingChange.showStatusLayout.observe(viewLifecycleOwner) {
            // loadState 0 shows the error page, 2 the loading page and 1 the empty page; other
            // values change nothing.
            when (it.loadState) {
                0 -> {
                    showErrorUi(it.message)
                }
                2 -> {
                    showLoadingUi()
                }
                1 -> {
                    showEmptyUi()
                }
            }
        }

        //显示成功界面
        loadingChange.showSuccessLayout.observe(viewLifecycleOwner){
            showSuccessUi()
        }

    }

    /**
     * 结束下拉加载
     */
    override fun disRefreshLoading() {

    }

    /**
     * Returning a view here makes initStatusView register only that view with LoadSir, and the
     * root stays unwrapped.
     */
    override fun getLoadingView(): View? = null
}
