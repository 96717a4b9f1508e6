/*
 * Robolectric tests click through the demo TestActivity and TestFragment and follow where the
 * MessageDialog's buttons post. A fresh controller is built for each test, and a reads it through
 * a getter so that it gives the new activity after recreate. appVM resolves the application-scoped
 * AppVM, so a test can check that a sure click reaches it as well as the screen's own view model.
 */
package com.belvenix.test

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.belvenix.app.R
import com.belvenix.app.base.AppVM
import com.belvenix.app.idle
import com.belvenix.core.base.CoreApplication
import com.belvenix.core.base.viewmodel.DialogMessageEntity
import com.belvenix.test.dialog.MessageDialog
import com.belvenix.test.ui.TestActivity
import com.belvenix.test.ui.TestFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DemoScreensTest {
    private val ctl = Robolectric.buildActivity(TestActivity::class.java).setup().also { idle() }
    private val a get() = ctl.get()
    private val appVM get() = ViewModelProvider(RuntimeEnvironment.getApplication() as CoreApplication)[AppVM::class.java]
    private fun FragmentManager.dialogs() = fragments.filterIsInstance<MessageDialog>()
    /**
     * Requires exactly one MessageDialog in that manager, showing after idle.
     */
    private fun shown(fm: FragmentManager) =
        fm.dialogs().single().also { idle(); assertTrue(it.isShowing()) }

    @Test
    fun messageDialogSurePostsToActivityAndAppVmsAndCancelCloses() {
        a.mBind.mButton.performClick(); idle()
        val d = shown(a.supportFragmentManager)
        assertTrue(d.mBind.mTvContent.text.startsWith("DialogFragment是有谷歌推出的"))
        // Sure posts true to the activity's and the application's view models, shows the toast
        // 666, replaces the content with 13 digits and keeps the dialog open.
        d.mBind.mBtnSure.performClick(); idle()
        assertEquals(true, a.mViewModel.showMessage.value)
        assertEquals(true, appVM.showMessage.value)
        assertEquals("666", ShadowToast.getTextOfLatestToast())
        assertTrue(d.mBind.mTvContent.text.matches(Regex("\\d{13}")))
        assertTrue(d.isShowing())
        // Cancel dismisses the dialog and removes its fragment.
        d.mBind.mBtnCancel.performClick(); idle()
        assertFalse(d.isShowing())
        assertEquals(0, a.supportFragmentManager.dialogs().size)
    }

    @Test
    fun fragmentShowsHidesAndItsDialogPostsToFragmentVm() {
        a.mBind.mButton2.performClick(); idle()
        val f = a.supportFragmentManager.findFragmentByTag("test") as TestFragment
        assertEquals(R.id.mFrameLayout, f.id)
        assertTrue(f.isVisible)
        f.mBind.mButton.performClick(); idle()
        // The fragment's dialog lives in its child manager, and the activity's manager holds none.
        assertEquals(0, a.supportFragmentManager.dialogs().size)
        val d = shown(f.childFragmentManager)
        d.mBind.mBtnSure.performClick(); idle()
        assertEquals(true, f.mViewModel.showMessage.value)
        // The fragment's sure reaches the fragment and application view models but not the
        // activity's.
        assertNull(a.mViewModel.showMessage.value)
        assertEquals(true, appVM.showMessage.value)
        a.mBind.mButton3.performClick(); idle()
        assertTrue(f.isHidden)
    }

    @Test
    fun fragmentKeptAcrossRecreationAndItsEventsHandledOncePerView() {
        a.mBind.mButton2.performClick(); idle()
        ctl.recreate(); idle()
        a.mBind.mButton2.performClick(); idle()
        // After recreate, the second click finds the restored fragment instead of adding another
        // one.
        val f = a.supportFragmentManager.fragments.filterIsInstance<TestFragment>().single()
        a.mBind.mButton3.performClick(); idle()
        assertTrue(f.isHidden)
        // Detach and attach destroy and rebuild the fragment's view.
        a.supportFragmentManager.beginTransaction().detach(f).commitNow()
        a.supportFragmentManager.beginTransaction().attach(f).commitNow()
        f.mViewModel.loadingChange.showMessage.value = DialogMessageEntity("once"); idle()
        // One dialog, not two: the event is handled only by the fragment's current view.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
