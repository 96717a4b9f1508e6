/*
 * Hosts a web page in a bridge WebView and answers the page's native requests for location, token,
 * login, logout, settings and back navigation. lazyLoadData builds the shared success reply, sets
 * up the WebView, registers the handlers and loads the URL taken from the intent. A page file
 * upload runs through one shared chain: a chooser callback stores the page's ValueCallback,
 * permission2do records the wanted action, a rationale dialog and a system permission request
 * follow, and permissionGranted starts the camera, recorder or picker. onActivityResult then
 * returns the chosen Uri to the stored callback. Location works the same way, with
 * locationFunction holding the page's reply until a grant or denial answers it, and every reply is
 * a WebVo serialized to JSON where code 200 means success.
 */
package com.belvenix.app.module.main.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.belvenix.app.base.App
import com.belvenix.app.base.activity.BaseVBActivity
import com.belvenix.app.databinding.ActivityWebBinding
import com.belvenix.app.entitys.response.LoginVo
import com.belvenix.app.entitys.response.WebVo
import com.belvenix.app.module.main.vm.WebVM
import com.belvenix.app.sendtool.update.SendUpdateResponse
import com.belvenix.app.util.Constant
import com.belvenix.core.base.viewmodel.DialogMessageEntity
import com.belvenix.core.ext.setOnclickNoRepeat
import com.belvenix.core.ext.showDialogMessage

import java.io.File
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.launch

import me.jessyan.autosize.internal.CancelAdapt

import talex.zsw.basecore.util.AppTool
import talex.zsw.basecore.util.IntentTool
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.Tool
import talex.zsw.basecore.view.other.RxToast

/**
 * WebView容器
 */
class WebActivity : BaseVBActivity<WebVM, ActivityWebBinding>(), CancelAdapt {

    /**
     * Home page address, read once in initView; getToken also uses it as the reference origin.
     */
    var url: String = ""
    /**
     * Output Uri for the current photo or video capture, shared by takePhoto and recordVideo.
     * onActivityResult falls back to it when the capture app returns no data Intent.
     */
    private var mImageUri: Uri? = null
    /**
     * Pending callback from the older openFileChooser variants, which take a single Uri. It and
     * mUploadCallbackAboveL are cleared once answered, so a later result with neither set is
     * ignored.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser. onActivityResult answers it before mUploadMessage
     * when both are set.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Set from the accept types and reset right after the video action is dispatched, so the next
     * chooser starts at false.
     */
    private var mVideoFlag: Boolean = false

    /**
     * JSON of a WebVo with only code 200, built in lazyLoadData and sent as the plain success
     * reply by several handlers.
     */
    private var successJson: String = ""

    /**
     * Base for the request codes below, which give camera 2, video 3 and photo 4; onActivityResult
     * matches those three.
     */
    private val FILECHOOSER_RESULTCODE = 1

    private val REQ_CAMERA = FILECHOOSER_RESULTCODE + 1 //拍照
    private val REQ_VIDEO = FILECHOOSER_RESULTCODE + 2 //录像
    private val REQ_PHOTO = FILECHOOSER_RESULTCODE + 3 //选择照片

    /**
     * Set in lazyLoadData from package lookups.
     */
    var isZFB = false
    var isWX = false
    var isGD = false

    /**
     * Text for the settings dialog shown after a denial. Each request method sets it, together
     * with curPermissionInfo (the rationale shown before the system prompt), right before asking,
     * so both dialogs show text for the latest request.
     */
    private var curPermissionStr = ""
    private var curPermissionInfo = ""

    override fun initView(savedInstanceState: Bundle?) {
        // toString on a missing extra yields the text "null" rather than null.
        url = intent.getStringExtra("url").toString()
    }

    override fun initViewClick() {
        setOnclickNoRepeat(mBind.mTvAction) {
        }
    }

    override fun lazyLoadData() {
        isZFB = AppTool.isInstallApp(this, "com.eg.android.AlipayGphone")
        isWX = AppTool.isInstallApp(this, "com.tencent.mm")
        isGD = AppTool.isInstallApp(this, "com.autonavi.minimap")

        // successJson is built here, before the WebView is set up, so the handlers that reply with
        // it never send the empty default.
        val webVo = WebVo()
        webVo.code = 200
        successJson = JsonTool.getJsonString(webVo)

        // initWeb runs before loadUrl so the clients and bridge handlers are in place before the
        // page starts loading.
        lifecycleScope.launch {
            initWeb()
            loadUrl()
        }
        // The location handlers need this manager, and they can only run after this point through
        // the getLocation handler.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val app = application as App
        app.checkUpdate()
    }

    /**
     * The page is told about the back press first; then the WebView history is used, or the exit
     * dialog is shown. super is not called, so the activity only closes through that dialog.
     */
    override fun onBackPressed() {
        callJSDeviceBack()
        goBack()
    }

    private fun goBack() {
        // Shared with the appGoback handler. With no history left, the user must confirm before
        // finish is called.
        if (mBind.mBridgeWebView.canGoBack()) {
            mBind.mBridgeWebView.goBack()
        } else {
            showDialogMessage(
                this, DialogMessageEntity(
                    "是否确认退出程序",
                    "提示",
                    "退出",
                    { finish() },
                    "取消"
                )
            )
        }
    }

    /**
     * No suspension points inside; both steps run in the coroutine started from lazyLoadData.
     */
    private suspend fun initWeb() {
        initWebView()
        initWebViewRegister()
    }

    private suspend fun loadUrl() {
        mBind.mBridgeWebView.loadUrl(url)
    }

    private fun initWebView() {
        //支持JavaScript
        mBind.mBridgeWebView.settings.javaScriptEnabled = true
        //设置允许JS弹窗
        mBind.mBridgeWebView.settings.allowFileAccess = true
        // Lets page script open windows without a user gesture.
        mBind.mBridgeWebView.settings.javaScriptCanOpenWindowsAutomatically = true

        mBind.mBridgeWebView.settings.defaultTextEncodingName = "UTF-8"

        mBind.mBridgeWebView.settings.setSupportZoom(false)
        mBind.mBridgeWebView.settings.builtInZoomControls = false

        //webview从5.0开始默认不允许混合模式,兼容模式下https中可加载http图片等资源,http脚本仍被拦截。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources such as images.
            mBind.mBridgeWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // API 16 and above use the setter directly. Older versions look the method up by
        // reflection, and any lookup or call failure is only printed, leaving the WebView default
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBind.mBridgeWebView.settings.allowUniversalAccessFromFileURLs = false
        } else {
            try {
                val setAllowUniversalAccessFromFileURLs = mBind.mBridgeWebView.settings.javaClass.getMethod(
                        "setAllowUniversalAccessFromFileURLs", java.lang.Boolean.TYPE
                    )
                setAllowUniversalAccessFromFileURLs.invoke(mBind.mBridgeWebView.settings, false)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        mBind.mBridgeWebView.settings.setUseWideViewPort(true)
        mBind.mBridgeWebView.settings.setLoadWithOverviewMode(true)// 缩放至屏幕的大小
        mBind.mBridgeWebView.settings.setDomStorageEnabled(true)//设置适应Html5
        mBind.mBridgeWebView.settings.setDatabaseEnabled(true)//是否允许缓存
        mBind.mBridgeWebView.settings.setBlockNetworkImage(false)//设置是否隐藏图片
        mBind.mBridgeWebView.settings.setAppCacheEnabled(true)//设置启用缓存

        mBind.mBridgeWebView.settings.setDatabasePath(Tool.getContext().cacheDir.absolutePath)
        mBind.mBridgeWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // LOAD_NO_CACHE makes page loads go to the network instead of the HTTP cache.
        mBind.mBridgeWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        mBind.mBridgeWebView.settings.setUseWideViewPort(true)//将图片调整到适合WebView的大小
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Single-column layout is applied only below KitKat.
            mBind.mBridgeWebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBind.mBridgeWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Removes any JavaScript interface registered under this name so page script cannot call
        // it.
        mBind.mBridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_")

        //在UA后追加App标识
        mBind.mBridgeWebView.settings.userAgentString =
            mBind.mBridgeWebView.settings.userAgentString + "; yhbApp:v1.0.0"

        // A BridgeWebViewClient is required for the registerHandler and callHandler messages of
        // the jsbridge library to reach this activity. The empty subclass keeps its behavior
        // unchanged.
        mBind.mBridgeWebView.webViewClient = object : BridgeWebViewClient(mBind.mBridgeWebView) {
        }

        mBind.mBridgeWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            // Replaces the system alert with the app dialog. Returning true tells the WebView the
            // alert is handled, and the page waits until confirm or cancel is called from one of
            // the two buttons.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                val msg = message.toString()
                showDialogMessage(
                    this@WebActivity, DialogMessageEntity(
                        msg,
                        "提示",
                        "确定",
                        { result?.confirm() },
                        "取消",
                        { result?.cancel() }
                    )
                )

                return true
            }

            // Older chooser signature with no accept type, so it always leads to picking a photo
            // (type 2).
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                LogTool.d("openFileChooser1")
                mUploadMessage = uploadMsg
                permission2do(2)
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                LogTool.d("openFileChooser2")
                mUploadMessage = uploadMsg
                // An accept type containing "video" leads to recording (3); anything else leads to
                // picking (2).
                mVideoFlag = acceptType.contains("video")
                if (mVideoFlag) {
                    permission2do(3)
                    mVideoFlag = false
                } else permission2do(2)

            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String?) {
                LogTool.d("openFileChooser3")
                mUploadMessage = uploadMsg
                if (!TextUtils.isEmpty(capture)) {
                    mVideoFlag = acceptType.contains("video")
                    if (mVideoFlag) {
                        permission2do(3)
                        mVideoFlag = false
                    } else {
                        permission2do(1)
                    }
                } else {
                    permission2do(2)
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                LogTool.d("onShowFileChooser")
                mUploadCallbackAboveL = filePathCallback
                if (fileChooserParams.isCaptureEnabled) {
                    val acceptTypes = fileChooserParams.acceptTypes
                    LogTool.d("acceptTypes=$acceptTypes")
                    for (acceptType in acceptTypes) {
                        if (acceptType.contains("video")) {
                            mVideoFlag = true
                            break
                        }
                    }
                    if (mVideoFlag) {
                        permission2do(3)
                        mVideoFlag = false
                    } else {
                        permission2do(1)
                    }
                } else {
                    permission2do(2)
                }
                return true
            }

        }
    }

    /**
     * Each handler receives the page's data string and a CallBackFunction used to send the JSON
     * reply.
     */
    private fun initWebViewRegister() {
        //获取定位信息
        mBind.mBridgeWebView.registerHandler("getLocation") { _, function ->
            locationFunction = function
            // The callback is kept because the answer may come only after an asynchronous
            // permission dialog. The request data is ignored.
            requestLocationPermission()
        }

        //获取token
        mBind.mBridgeWebView.registerHandler("getToken") { data, function ->
            getToken(data, function)
        }

        //App登陆
        mBind.mBridgeWebView.registerHandler("appLogin") { data, function ->
            try {
                // The page data is parsed as a WebVo whose mId is passed to the login screen. A
                // parse failure is only printed, and success is still returned below.
                val webVo = JsonTool.getObject(data, WebVo::class.java)
                val intent = Intent(this@WebActivity, LoginActivity::class.java)
                intent.putExtra("id", webVo.mId)
                start(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This reply goes out right away. The login outcome reaches the page later through
            // setAppToken or loginBack, called from the onEvent methods.
            function.onCallBack(successJson)
        }

        //App登出
        mBind.mBridgeWebView.registerHandler("appLogout") { _, function ->
            SpTool.remove(Constant.STR_TOKEN)
            // After these removals getToken reports code 210, not logged in.
            SpTool.remove(Constant.OBJ_LOGIN)
            function.onCallBack(successJson)
        }

        //设置权限
        mBind.mBridgeWebView.registerHandler("setAppPermissions") { _, function ->
            function.onCallBack(successJson)
            // The reply is sent before the app details settings screen is opened.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            start(intent)
        }

        //返回上一层网页或结束当前webView
        mBind.mBridgeWebView.registerHandler("appGoback") { _, function ->
            goBack()
            // If there is no history, goBack only shows the exit dialog, and success is still
            // returned.
            function.onCallBack(successJson)
        }

        //相机接口
        mBind.mBridgeWebView.registerHandler("permissionCamera") { _, _ ->
        }

        //相册接口
        mBind.mBridgeWebView.registerHandler("permissionStorage") { _, _ ->
        }
    }

    /**
     * Gives the stored token only to a page with the same scheme and authority (host and port) as
     * the home URL. For example, the same host over http instead of https gets an empty token and
     * so the code 210 reply.
     */
    private fun getToken(param: String?, function: CallBackFunction) {
        //token只交给与首页同源的页面
        val page = Uri.parse(mBind.mBridgeWebView.url ?: "")
        val home = Uri.parse(url)
        val sameOrigin = page.scheme == home.scheme && page.authority == home.authority
        var token = if (sameOrigin) SpTool.getString(Constant.STR_TOKEN, "") else ""
        val webVo = WebVo()
        // Code 200 carries the token. An empty token, including one withheld for a foreign origin,
        // gives 210 with a not-logged-in message.
        if (RegTool.isNotEmpty(token)) {
            webVo.code = 200
            webVo.token = token
        } else {
            webVo.code = 210
            webVo.message = "账号未登录"
        }

        val json = JsonTool.getJsonString(webVo)
        function.onCallBack(json)
    }

    private fun callJSDeviceBack() {
        // The page's reply, if it is not empty, is shown as a toast.
        mBind.mBridgeWebView.callHandler("callJSDeviceBack", successJson) {
            if (RegTool.isNotEmpty(it)) RxToast.normal("callJSDeviceBack : $it")
        }
    }

    /**
     * Pushes a new token to the page's setAppToken handler in the same code-200 WebVo format that
     * getToken uses.
     */
    private fun callLoginSuccess(token: String) {
        val webVo = WebVo()
        webVo.code = 200
        webVo.token = token
        val webVoStr = JsonTool.getJsonString(webVo)
        mBind.mBridgeWebView.callHandler("setAppToken", webVoStr) {
            if (RegTool.isNotEmpty(it)) RxToast.normal("setAppToken : $it")
        }
    }

    /**
     * Tells the page's loginBack handler how the login screen closed: code 200 when flag is true,
     * otherwise 0.
     */
    private fun callLoginClose(flag: Boolean) {
        val webVo = WebVo()
        if (flag) {
            webVo.code = 200
        } else {
            webVo.code = 0
        }
        val webVoStr = JsonTool.getJsonString(webVo)
        mBind.mBridgeWebView.callHandler("loginBack", webVoStr) {
            if (RegTool.isNotEmpty(it)) RxToast.normal("loginBack : $it")
        }
    }

    /**
     * Creates the target under the app-specific pictures directory, creating the folder if needed.
     * The file is named after the current thread's running time in milliseconds.
     */
    private fun takePhoto() {
        val path =
            getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "images" + File.separator
        val file = File(path, "${SystemClock.currentThreadTimeMillis()}.jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        mImageUri = Uri.fromFile(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            mImageUri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        }
        LogTool.d("mImageUri=$mImageUri")
        var intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The grant flags let the camera app write to the FileProvider Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
        // The camera writes to EXTRA_OUTPUT and often returns no data Intent, which is why
        // mImageUri is kept for onActivityResult.
        startActivityForResult(intent, REQ_CAMERA)
    }

    /**
     * Works like takePhoto but under the movies directory with an .mp4 name. The Uri overwrites
     * mImageUri.
     */
    private fun recordVideo() {

        val path =
            getExternalFilesDir(Environment.DIRECTORY_MOVIES).toString() + File.separator + "video" + File.separator
        val file = File(path, "${SystemClock.currentThreadTimeMillis()}.mp4")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        mImageUri = Uri.fromFile(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            mImageUri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        }

        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
        // The duration limit is given in seconds, so recordings stop at 10 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
        startActivityForResult(intent, REQ_VIDEO)

    }

    /**
     * The picker returns the chosen image Uri in the result Intent's data.
     */
    private fun pickPhoto() {
        var intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.type = "image/*"
        startActivityForResult(intent, REQ_PHOTO)
    }

    /**
     * Handles only the three capture and pick codes. The Lollipop callback goes to
     * onActivityResultAboveL; the older one gets the data Uri, or mImageUri when the Intent is
     * null, or null when cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogTool.d("onActivityResult===data=$data")
        if (requestCode == REQ_CAMERA
            || requestCode == REQ_PHOTO
            || requestCode == REQ_VIDEO
        ) {
            // Nothing is pending, for example after cancelFileChooser has already answered.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return
            if (null != mUploadCallbackAboveL) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (null != mUploadMessage) {
                if (resultCode == Activity.RESULT_OK) {
                    val result = if (data == null) mImageUri else data.data
                    if (mUploadMessage != null) {
                        mUploadMessage?.onReceiveValue(result)
                    }
                } else mUploadMessage?.onReceiveValue(null)
                // Cleared so the next chooser starts without a leftover callback.
                mUploadMessage = null
            }
        }

    }

    /**
     * On RESULT_OK the first available source is used: dataString, then data.data, then mImageUri.
     * A cancel, or no Uri at all, sends an empty array. For example, a picker returning a content
     * Uri as dataString gives a one-element array.
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        LogTool.d("onActivityResultAboveL===data=$data")
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (mImageUri != null) {
                    results = arrayOf(mImageUri!!)
                }
            } else {
                val dataString = data.dataString
                LogTool.d("onActivityResultAboveL===dataString=$dataString")
                val clipData = data.clipData
                if (dataString != null) {
                    val dataUri = Uri.parse(dataString)
                    results = arrayOf(dataUri)
                }
                if (results == null) {
                    if (data.data != null) {
                        results = arrayOf(data.data!!)
                    }
                }
                if (results == null) {
                    if (mImageUri != null) {
                        results = arrayOf(mImageUri!!)
                    }
                }
            }
        }
        if (results != null) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL?.onReceiveValue(results)
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                // An empty array also ends the page's pending chooser.
                mUploadCallbackAboveL?.onReceiveValue(arrayOf())
            }
        }
        // Cleared so a later result cannot answer the same callback twice.
        mUploadCallbackAboveL = null
    }

    /**
     * Action to run once permission is granted: 1 photo, 2 pick, 3 video. It persists across the
     * asynchronous permission dialogs and is read by permissionGranted.
     */
    private var curPermissionType = 0
    private fun permission2do(type: Int) {
        curPermissionType = type
        // Photo and video need the camera; picking needs storage.
        if (type == 1 || type == 3) {
            requestCameraPermission()
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Values other than 1, 2 and 3 do nothing.
     */
    private fun permissionGranted() {
        when (curPermissionType) {
            1 -> takePhoto() //拍照
            2 -> pickPhoto() //选照片
            3 -> recordVideo() //录像
        }
    }

    /**
     * The request codes tell the system permission results apart in onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_CAMERA = 1101 //camera=相机
    private val GROUP_CAMERA = arrayOf(
        Manifest.permission.CAMERA
    )

    private val PERMISSIONS_REQUEST_STORAGE = 1102 //storage=存储空间读取
    private val GROUP_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Only CAMERA is checked. If it is already granted, the action starts at once; otherwise the
     * rationale dialog for type 1 is shown first.
     */
    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            curPermissionStr = "程序需要拍摄照片或录制视频的权限才能正常运作，请前往应用设置界面授权，否则程序将无法正常使用！"
            curPermissionInfo = "相机权限使用说明：\n用于拍照、录制视频等场景"
            requestPermission(1)
        } else permissionGranted()
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked here, but the request itself asks for both storage
     * permissions.
     */
    private fun requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            curPermissionStr = "程序需要访问设备上的照片的权限才能正常运作，请前往应用设置界面授权，否则程序将无法正常使用！"
            curPermissionInfo = "相册权限使用说明：\n用于更新头像、发布评价等场景"
            requestPermission(2)
        } else permissionGranted()
    }

    /**
     * Only the first result is checked. For a storage request returning [granted, denied], the
     * read grant counts and the action proceeds.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA, PERMISSIONS_REQUEST_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted()
                } else {
                    // The chooser is answered with null first so the page is not left waiting
                    // while the settings dialog shows.
                    cancelFileChooser()
                    showSettingDialog()
                }
            }
            PERMISSIONS_REQUEST_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocationInfo()
                } else {
                    // Denial is reported with code 101, the same reply used when the rationale
                    // dialog is refused.
                    val webVo = WebVo()
                    webVo.code = 101
                    webVo.message = "没有位置信息权限"
                    locationFunction.onCallBack(JsonTool.getJsonString(webVo))
                    showSettingDialog()
                }
            }
        }
    }

    /**
     * Uses the text stored by the most recent request method. Its positive button opens this app's
     * settings screen.
     */
    private fun showSettingDialog() {
        showDialogMessage(this,
            DialogMessageEntity(
                curPermissionStr,
                "温馨提示",
                "立即前往",
                {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:$packageName")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    start(intent)
                },
                "取消"
            )
        )

    }

    /**
     * Request code for location. The group asks for both coarse and fine location.
     */
    private val PERMISSIONS_REQUEST_LOCATION = 1200    //位置信息（地理位置）
    private val GROUP_LOCATION = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * lateinit: locationManager is assigned in lazyLoadData and locationFunction in the
     * getLocation handler, and both must be set before the location methods run.
     */
    lateinit var locationManager: LocationManager
    private lateinit var locationFunction: CallBackFunction

    /**
     * No new fix is requested. Among the last known locations of the enabled providers, the one
     * with the smallest accuracy radius wins, e.g. gps at 12 m beats network at 40 m. The reply is
     * 200 with coordinates, 103 when no provider has a location, or 102 when location services are
     * off, and exactly one reply is sent at the end.
     */
    fun getLocationInfo() {
        var location: Location? = null

        val webVo = WebVo()
        if (isLocationServiceOpen()) {
            val providers = locationManager.getProviders(true)
            providers.forEach {
                val lastLocation = locationManager.getLastKnownLocation(it)
                lastLocation?.let { current ->
                    LogTool.ni(it + " 精度为：" + current.accuracy + " 经度：" + current.longitude + "  纬度：" + current.latitude)
                    if (location == null)
                        location = lastLocation
                    else if (lastLocation.accuracy < location!!.accuracy)
                        location = lastLocation
                }
                lastLocation ?: LogTool.ni("$it 获取到的位置为null")
            }

            location?.let {
                LogTool.ni("精度最高的获取方式：" + it.provider + " 经度：" + it.longitude + "  纬度：" + it.latitude)
                webVo.code = 200
                webVo.longitude = it.longitude.toString()
                webVo.latitude = it.latitude.toString()
            } ?: let {
                LogTool.ni("getLocationInfo: 获取到的经纬度均为空")
                webVo.code = 103
                webVo.message = "无法获取到位置信息"
            }
        } else {
            webVo.code = 102
            webVo.message = "未开启定位服务"

            // Checks whether any activity handles the location settings action before offering to
            // open it. The 102 reply is sent regardless of what the user chooses.
            if (Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).resolveActivity(packageManager) != null) {
                showDialogMessage(
                    this, DialogMessageEntity(
                        "请跳转到系统设置中打开定位服务",
                        "温馨提示",
                        "确定",
                        {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            start(intent)
                        },
                        "取消"
                    )
                )
            } else {
                showDialogMessage(
                    this,
                    DialogMessageEntity("该设备不支持位置服务", "温馨提示", "确定", { })
                )
            }
        }
        locationFunction.onCallBack(JsonTool.getJsonString(webVo))
    }

    /**
     * 判断是否开启了定位服务
     */
    private fun isLocationServiceOpen(): Boolean {
        // Either GPS or network being enabled counts as location service on.
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked. When it is granted, the location is read directly
     * without a dialog.
     */
    private fun requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            curPermissionStr = "程序需要地理位置信息的权限才能正常运作，请前往应用设置界面授权，否则程序将无法正常使用！"
            curPermissionInfo = "地理位置权限：\n根据您所在位置推荐相关景区或酒店服务"
            requestPermission(3)
        } else {
            getLocationInfo()
        }
    }

    /**
     * Shows the rationale before the system prompt. Note that here type means 1 camera, 2 storage,
     * 3 location, unlike curPermissionType. "Allow" sends the matching request; "forbid" replies
     * 101 for location, or otherwise cancels the pending chooser.
     */
    private fun requestPermission(type: Int) {
        showDialogMessage(
            this, DialogMessageEntity(
                curPermissionInfo, "权限使用说明", "允许", {
                    when (type) {
                        1 -> ActivityCompat.requestPermissions(this, GROUP_CAMERA, PERMISSIONS_REQUEST_CAMERA)
                        2 -> ActivityCompat.requestPermissions(this, GROUP_STORAGE, PERMISSIONS_REQUEST_STORAGE)
                        3 -> ActivityCompat.requestPermissions(this, GROUP_LOCATION, PERMISSIONS_REQUEST_LOCATION)
                    }
                }, "禁止", {
                    if (type == 3) {
                        val webVo = WebVo()
                        webVo.code = 101
                        webVo.message = "没有位置信息权限"
                        locationFunction.onCallBack(JsonTool.getJsonString(webVo))
                    } else cancelFileChooser()
                }
            )
        )
    }

    //未授权时结束页面的选择文件
    private fun cancelFileChooser() {
        // Answering with null ends the WebView's pending chooser. Clearing both callbacks makes a
        // later onActivityResult return early.
        mUploadCallbackAboveL?.onReceiveValue(null)
        mUploadCallbackAboveL = null
        mUploadMessage?.onReceiveValue(null)
        mUploadMessage = null
    }

    fun onEvent(loginVo: LoginVo) {
        // Passes a finished login's access token to the page.
        callLoginSuccess(loginVo.accessToken.toString())
    }

    fun onEvent(loginClose: Boolean) {
        // Tells the page the login screen closed, using callLoginClose's code mapping.
        callLoginClose(loginClose)
    }

    //跟新程序
    fun onEvent(updateResponse: SendUpdateResponse) {
        // Only the first entry of the update list is used. When forceUpdate is 1, the dialog is
        // built with just the upgrade button.
        val sendUpdateVo: SendUpdateResponse.SendUpdateVo? = updateResponse.data[0]
        sendUpdateVo?.let {
            if (it.forceUpdate == 1) showDialogMessage(
                this,
                DialogMessageEntity(
                    it.desc, "程序有升级！", "立即升级", { updateUrl(it.downloadUrl) }
                )
            ) else {
                // A non-forced update is shown once per version: the key, e.g. "UPDATE_2.1", is
                // saved before the dialog appears, so later responses for that version show
                // nothing.
                if (!SpTool.getBoolean("UPDATE_${it.version}", false)) {
                    SpTool.saveBoolean("UPDATE_${it.version}", true)
                    showDialogMessage(
                        this, DialogMessageEntity(
                            updateResponse.data[0].desc, "程序有升级！",
                            "立即升级", { updateUrl(it.downloadUrl) }, "取消升级"
                        )
                    )
                }
            }
        }
    }

    private fun updateUrl(url: String) {
        // Opens the download address through the web Intent from IntentTool.
        start(IntentTool.getWebIntent(url))
    }

    override fun initObserver() {

    }
}
