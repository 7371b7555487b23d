/*
 * Tests the splash screen's timed hand-off to the terminated screen by swapping RxJava's
 * computation scheduler for a TestScheduler. Virtual time is moved by hand instead of waited for.
 * advance then idles the main looper so work posted back to the main thread runs.
 */
package com.galvimex.andtdf.ui

import android.os.Looper
import android.view.View
import com.galvimex.tdf.TdfApplication
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val scheduler = TestScheduler()

    @Before
    fun setUp() {
        // Installed before any activity is built, so every Schedulers.computation() call in the
        // splash gets the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun tearDown() {
        // Clears the global handler so later test classes get real schedulers again.
        RxJavaPlugins.reset()
    }

    private fun advance(millis: Long) {
        scheduler.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun appStartsOnTheSplash() {
        val app = RuntimeEnvironment.getApplication()

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        assertTrue(app is TdfApplication)
    }

    @Test
    fun fullscreenSplashOpensTheTerminatedScreenAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val fullscreen = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        assertEquals(fullscreen, splash.window.decorView.systemUiVisibility and fullscreen)

        // 2999 ms is one short of the 3000 ms delay, so nothing may start yet. The extra 1 ms
        // reaches it exactly.
        advance(2999)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        advance(1)
        assertEquals(AppTerminatedActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun destroyedSplashStartsNothing() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Destroying the splash before any time passes must cancel its pending timer.
        controller.pause().stop().destroy()

        advance(3000)

        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
