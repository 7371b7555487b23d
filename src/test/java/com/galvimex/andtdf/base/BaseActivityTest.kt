/*
 * Exercises BaseActivity through activities built by Robolectric: back-press observers, toolbar
 * navigation, fade transitions when starting activities, and the orientation requested by screen
 * width. Most tests use AppTerminatedActivity as a ready-made instance. The nested ToolbarActivity
 * only attaches a hand-made toolbar so initToolbarNavigation can be driven.
 */
package com.galvimex.andtdf.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.galvimex.andtdf.R
import com.galvimex.andtdf.ui.AppTerminatedActivity
import com.galvimex.andtdf.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * Borrows the terminated screen's layout, so the test needs no layout of its own.
     */
    class ToolbarActivity : BaseActivity() {
        override val baseLayoutId: Int
            get() = R.layout.activity_app_terminated

        /**
         * Built on first access, after setup has attached the activity. Setting the icon creates
         * the navigation button, and the view with R.id.logo becomes the second child.
         */
        val toolbar by lazy {
            Toolbar(this).apply {
                navigationIcon = ColorDrawable()
                addView(View(context).apply { id = R.id.logo })
                initToolbarNavigation(this)
            }
        }
    }

    private fun screen() = Robolectric.buildActivity(AppTerminatedActivity::class.java).setup().get()

    @Test
    fun firstConsumingObserverTakesTheBackPressElseTheScreenFinishes() {
        val activity = screen()
        val asked = mutableListOf<String>()
        // Observers are registered in this order. The first declines and the second consumes. The
        // third would consume but must never be asked, because dispatch stops at the first true.
        val observers = listOf("passes" to false, "consumes" to true, "later" to true).map { (name, consumes) ->
            object : BaseActivity.BackPressObserver {
                override fun onBackPressed(): Boolean {
                    asked += name
                    return consumes
                }
            }
        }
        observers.forEach(activity::addBackPressObserver)

        activity.onBackPressed()
        assertEquals(listOf("passes", "consumes"), asked)
        assertFalse(activity.isFinishing)

        asked.clear()
        // Removing the consumer and the later observer leaves one that declines, so the press
        // falls through and the screen finishes.
        observers.drop(1).forEach(activity::removeBackPressObserver)
        activity.onBackPressed()
        assertEquals(listOf("passes"), asked)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun toolbarNavigationAndLogoFinishTheScreen() {
        // Child 0 is the navigation button, child 1 the logo.
        for (child in 0..1) {
            val activity = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get()

            activity.toolbar.getChildAt(child).performClick()

            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun startActivityWithAnimationsFades() {
        val activity = screen()

        activity.startActivityWithAnimations(Intent(activity, SplashActivity::class.java))

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SplashActivity::class.java.name, started.intent.component!!.className)
        // The enter and exit animation resources are read back from the options bundle under the
        // keys ActivityOptions uses for custom animations.
        assertEquals(android.R.anim.fade_in, started.options.getInt("android:activity.animEnterRes"))
        assertEquals(android.R.anim.fade_out, started.options.getInt("android:activity.animExitRes"))
    }

    private fun assertScreensAsk(orientation: Int) {
        for (screen in listOf(SplashActivity::class.java, AppTerminatedActivity::class.java)) {
            assertEquals(orientation, Robolectric.buildActivity(screen).setup().get().requestedOrientation)
        }
    }

    @Test
    fun phoneScreensAskForSensorPortrait() = assertScreensAsk(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)

    /**
     * sw600dp sets the smallest screen width to 600dp, which makes both screens request landscape.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletScreensAskForSensorLandscape() = assertScreensAsk(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
}
