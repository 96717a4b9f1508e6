/*
 * Collects log entries from an event bus into a memory list and turns them into JSON-array batches
 * in a queue once ten entries build up or an error entry arrives. A background loop takes one
 * batch from the queue at a time and posts it. onCreate restores a saved batch into the queue
 * before it starts the loop. onDestroy merges the queued batches with the entries not yet batched
 * and saves them, or deletes the saved key when nothing is pending, then cancels requests and
 * stops the loop.
 */
package com.belvenix.app.sendtool.log

import android.content.Intent
import android.os.IBinder

import androidx.lifecycle.LifecycleService

import com.rxjava.rxlife.lifeOnMain
import com.belvenix.core.bus.LiveDataBus
import com.belvenix.app.util.Constant

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.LinkedBlockingDeque

import rxhttp.RxHttpPlugins
import rxhttp.wrapper.param.RxHttp

import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool

/**
 * @Description: 日志上送服务
 *               保存内存的日志列表，按队列循环上送
 */
class SendLogService : LifecycleService() {

    private val SEND_LOG_LIST = "SEND_LOG_LIST" //本地保存日志的Json
    private val url = "http://logs.example/logmanage/applog/addlist" //上传地址
    private val tag = Any()//配置请求取消
    private val list: ArrayList<SendLogInfo> = arrayListOf()//本地日志列表
    private var linkedBlockingDeque: LinkedBlockingDeque<String>? = null//请求队列

    /**
     * Volatile so that the false written by onDestroy on the main thread is seen by the upload
     * loop on its own thread.
     */
    @Volatile
    private var uploadSwitch = true//循环上送开关
    private var mDisposable: Disposable? = null//用于销毁上送线程

    override fun onCreate() {
        super.onCreate()
        //绑定日志事件通道
        bindEvent()
        //初始化日志请求队列
        linkedBlockingDeque = LinkedBlockingDeque()
        //取出历史已保存的日志列表
        val sendLogListJson = SpTool.getString(SEND_LOG_LIST)
        // A saved string is queued whole as one batch, so it is sent like any new batch.
        if (RegTool.isNotEmpty(sendLogListJson)) {
            linkedBlockingDeque?.offer(sendLogListJson)
        }
        //启动循环上送线程
        netUpload()
    }

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        //服务销毁，日志保存到本地，取消请求，停止本地线程
        //在内存中清理日志列表，请求队列中尚未发送的日志一并暂存
        linkedBlockingDeque?.forEach { list.addAll(JsonTool.getObject(it, Array<SendLogInfo>::class.java)) }
        if (list.size > 0) {
            //若仍有日志未发送，暂存在本地
            SpTool.saveString(SEND_LOG_LIST, JsonTool.getJsonString(list))
            list.clear()
        } else {
            //否则清空本地缓存的日志列表
            SpTool.remove(SEND_LOG_LIST)
        }
        //取消请求
        RxHttpPlugins.cancelAll(tag)
        //停止循环上送
        uploadSwitch = false
        //停止上送线程
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
        mDisposable = null
    }

    /**
     * 绑定日志事件通道
     */
    private fun bindEvent() {
        //绑定日志事件
        LiveDataBus.get().with(Constant.EVENT_LOG_SERVICE, SendLogInfo::class.java).observe(this) {
            //存在info时，将info放到请求列表中，等待发送
            list.add(it)
            //满10条或出现错误日志时放入请求队列
            if (list.size >= 10 || it.logLevel == "error") {
                // Example: nine info entries followed by one error entry give one batch of ten.
                // Clearing the list right after stops any entry from being queued twice.
                linkedBlockingDeque?.offer(JsonTool.getJsonString(list))
                list.clear()
            }
        }
    }

    /**
     * 队列请求
     */
    private fun netUpload() {
        Observable.unsafeCreate<Any> { observer ->
            while (uploadSwitch) {
                try {
                    // The loop polls the queue instead of blocking on it, so it can notice
                    // uploadSwitch between checks.
                    if (linkedBlockingDeque != null && linkedBlockingDeque!!.size > 0) {
                        val logListJson = linkedBlockingDeque?.poll()
                        if (logListJson != null) {
                            uploadLog(logListJson)
                        }
                    }
                    // Allows at most one batch about every 250 ms. An interrupt from dispose lands
                    // in the catch, and the loop goes on until uploadSwitch is false.
                    Thread.sleep(250)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!uploadSwitch) {
                observer.onComplete()
            }
        }.subscribeOn(Schedulers.newThread())
            .doOnSubscribe {
                // The disposable is kept so that onDestroy can stop this thread.
                mDisposable = it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }
    }

    /**
     * 日志上送
     */
    private fun uploadLog(logListJson: String) {
        try {
            // Only starts the request and returns at once. Results arrive on the main thread,
            // bound to the service lifecycle, and the tag lets onDestroy cancel the request.
            RxHttp.postJsonArray(url)
                .addAll(logListJson)
                .tag(tag)
                .asString()
                .lifeOnMain(this)
                .subscribe({
                    LogTool.i(LogTool.formatJson(it))
                }, {
                    LogTool.e(it.toString())
                    it.printStackTrace()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
