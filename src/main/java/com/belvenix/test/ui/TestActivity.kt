/*
 * Test screen that opens MessageDialog and shows or hides a TestFragment in mFrameLayout under the
 * tag "test". A WeakReference to the dialog is replaced on each open. When the dialog's confirm
 * button fires TestVM.showMessage, the observer uses that reference to push the current time into
 * the dialog without keeping it alive. AppVM.showMessage is observed only to log.
 */
package com.belvenix.test.ui

import android.os.Bundle

import com.belvenix.app.R
import com.belvenix.app.base.AppVM
import com.belvenix.app.base.activity.BaseVBActivity
import com.belvenix.app.databinding.ActivityTestBinding
import com.belvenix.core.ext.setOnclickNoRepeat
import com.belvenix.test.dialog.MessageDialog
import com.belvenix.test.vm.TestVM

import java.lang.ref.WeakReference

import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.TimeTool
import talex.zsw.basecore.view.other.RxToast

class TestActivity : BaseVBActivity<TestVM, ActivityTestBinding>() {
    private var testFragment: TestFragment? = null
    /**
     * This stays unset until the first dialog is opened, and reading it before then throws; the
     * log in initViewClick checks isInitialized for that reason.
     */
    private lateinit var messageDialog: WeakReference<MessageDialog>

    override fun initView(savedInstanceState: Bundle?) {
        // After recreation the fragment manager has restored the fragment; keep using that one.
        testFragment = supportFragmentManager.findFragmentByTag("test") as TestFragment?
    }

    override fun initObserver() {
        mViewModel.showMessage.observe(this@TestActivity) {
            LogTool.ne("TestActivity - mViewModel.showMessage.observe")
            RxToast.normal("666")
            // If the dialog has already been collected, get() returns null and the update is
            // skipped.
            messageDialog.get()?.changeData(TimeTool.getCurTimeMills().toString())
            LogTool.ni("MessageDialog - isShowing = ${messageDialog.get()?.isShowing()}")
        }
        getApplicationVM(AppVM::class.java).showMessage.observe(this@TestActivity) {
            LogTool.ne("TestActivity - appVM.showMessage.observe")
        }
    }

    override fun initViewClick() {
        setOnclickNoRepeat(mBind.mButton, mBind.mButton2, mBind.mButton3) {
            when (it.id) {
                R.id.mButton -> {
                    showMessageDialog()
                }

                R.id.mButton2 -> {
                    // 弹窗可能还没有创建过
                    LogTool.ni("MessageDialog - isShowing = ${if (::messageDialog.isInitialized) messageDialog.get()?.isShowing() else null}")

                    showFragment()
                }

                R.id.mButton3 -> {
                    hideFragment()
                }
            }
        }
    }

    private fun showMessageDialog() {
        // Each tap creates a new dialog and drops the reference to any earlier one.
        messageDialog = WeakReference(MessageDialog())
        val bundle = Bundle()
        bundle.putString(
            "data",
            "DialogFragment是有谷歌推出的致力于取代dialog的控件，它继承于Fragment，也是有生命周期的。\n因为新项目是由我来独立开发，于是就想趁着此次机会来尝试试用一下。\n首先，第一步，要新建一个java类，集成自DialogFragment，重写其onCreateView方法，在此方法中加载自定义布局文件。"
        )
        messageDialog.get()?.arguments = bundle
        messageDialog.get()?.showDialog(supportFragmentManager)
    }

    private fun showFragment() {
        supportFragmentManager.beginTransaction().run {
            // The fragment is added only once; later calls just show the existing instance.
            if (null == testFragment) {
                testFragment = TestFragment()
                this.add(R.id.mFrameLayout, testFragment!!, "test")
            }
            this.show(testFragment!!)
            // This commits even after the activity's state has been saved, though the change may
            // then be lost on restore.
            commitAllowingStateLoss()
        }
    }


    private fun hideFragment() {
        supportFragmentManager.beginTransaction().run {
            // Before the first showFragment, testFragment is null, so an empty transaction is
            // committed.
            testFragment?.let {
                this.hide(it)
            }
            commitAllowingStateLoss()
        }
    }
}
