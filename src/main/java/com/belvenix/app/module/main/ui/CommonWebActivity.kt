/*
 * Shows a web page whose URL and title arrive as intent extras, with a title bar and a back icon.
 * initView stores the extras in fields. lazyLoadData sets the title and passes the URL to
 * WebViewTool together with the WebView, a rich-text view and a progress bar.
 */
package com.belvenix.app.module.main.ui

import android.os.Bundle
import com.belvenix.app.R
import com.belvenix.app.base.activity.BaseVBActivity
import com.belvenix.app.databinding.ActivityCommonWebBinding
import com.belvenix.app.module.main.vm.CommonWebVM
import com.belvenix.core.ext.setOnclickNoRepeat
import talex.zsw.basecore.util.WebViewTool

class CommonWebActivity : BaseVBActivity<CommonWebVM, ActivityCommonWebBinding>() {


    private var url = ""
    private var title = ""

    override fun initObserver() {

    }


    override fun initView(savedInstanceState: Bundle?) {

        // A missing extra becomes an empty string rather than null.
        url = intent.getStringExtra("url").orEmpty()

        title = intent.getStringExtra("title").orEmpty()



    }

    override fun lazyLoadData() {
        mBind.mTvTitle.text = this.title
        //webView
        WebViewTool.setWebData(url, mBind.mWebView, mBind.mRichText, mBind.mProgressBar)
    }


    /**
     * The back key first steps back through the WebView history. It only leaves the activity when
     * there is no earlier page.
     */
    override fun onBackPressed() {
        if (mBind.mWebView.canGoBack()) {
            mBind.mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }



    override fun initViewClick() {

        // Unlike the back key, the back icon finishes the activity at once and ignores the WebView
        // history.
        setOnclickNoRepeat(mBind.mIvBack) {
            when (it.id) {
                //返回
                R.id.mIvBack -> {
                    // 回退上一个页面
                    finish()
                }
            }

        }


    }


}
