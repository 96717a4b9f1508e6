/*
 * Fragment hosted by TestActivity that opens MessageDialog as its own child, so the dialog takes
 * its TestFragmentVM branch. It logs showMessage changes from its own TestFragmentVM, from the
 * activity's TestVM and from the app-wide AppVM.
 */
package com.belvenix.test.ui

import android.os.Bundle

import com.belvenix.app.R
import com.belvenix.app.base.AppVM
import com.belvenix.app.base.fragment.BaseVBFragment
import com.belvenix.app.databinding.FragmentTestBinding
import com.belvenix.core.ext.setOnclickNoRepeat
import com.belvenix.test.dialog.MessageDialog
import com.belvenix.test.vm.TestFragmentVM
import com.belvenix.test.vm.TestVM

import talex.zsw.basecore.util.LogTool

class TestFragment : BaseVBFragment<TestFragmentVM, FragmentTestBinding>() {
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initObserver() {
        mViewModel.showMessage.observe(this@TestFragment) {
            LogTool.ne("TestFragment - mViewModel.showMessage.observe")

        }
        // The dialog opened here posts to TestFragmentVM and AppVM but not to TestVM, so
        // confirming it fires the other two observers and not this one.
        getActivityVM(TestVM::class.java).showMessage.observe(this@TestFragment) {
            LogTool.ne("TestFragment - activityVM.showMessage.observe")

        }
        getApplicationVM(AppVM::class.java).showMessage.observe(this@TestFragment) {
            LogTool.ne("TestFragment - appVM.showMessage.observe")
        }
    }


    override fun initViewClick() {
        setOnclickNoRepeat(mBind.mButton) {
            when (it.id) {
                R.id.mButton -> {
                    showMessageDialog()
                }
            }
        }
    }

    private fun showMessageDialog() {
        val dialog = MessageDialog()
        val bundle = Bundle()
        bundle.putString(
            "data",
            "DialogFragment是有谷歌推出的致力于取代dialog的控件，它继承于Fragment，也是有生命周期的。\n因为新项目是由我来独立开发，于是就想趁着此次机会来尝试试用一下。\n首先，第一步，要新建一个java类，集成自DialogFragment，重写其onCreateView方法，在此方法中加载自定义布局文件。"
        )
        dialog.arguments = bundle
        // Using childFragmentManager instead of the activity's manager is what gives the dialog a
        // non-null parentFragment.
        dialog.showDialog(childFragmentManager)
    }
}
