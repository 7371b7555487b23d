/*
 * Checks what the terminated screen's open-app button does for each state of a second package in
 * Robolectric's package manager. If the package has a launcher activity, the button launches it.
 * If it is installed without one, the button opens its store page. If it is absent, or the start
 * fails, nothing is started.
 */
package com.galvimex.andtdf.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.widget.TextView
import com.galvimex.andtdf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTerminatedActivityTest {

    /**
     * This is the package the button looks for. Robolectric starts each test with it absent, so
     * each test installs it itself when needed.
     */
    private val newApp = "com.aso.tdf2012int"
    private val newAppMain = ComponentName(newApp, "$newApp.Main")

    private fun install(withLauncher: Boolean) {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.installPackage(PackageInfo().apply { packageName = newApp })
        if (withLauncher) {
            packageManager.addActivityIfNotPresent(newAppMain)
            // getLaunchIntentForPackage resolves a MAIN/LAUNCHER filter, so without one the launch
            // intent is null.
            packageManager.addIntentFilterForActivity(newAppMain,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun clickOpenApp(): Intent? {
        val activity = Robolectric.buildActivity(AppTerminatedActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.openApp).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun opensTheInstalledAppByItsLaunchIntent() {
        install(withLauncher = true)

        assertEquals(newAppMain, clickOpenApp()!!.component)
    }

    @Test
    fun opensTheStorePageWhenTheInstalledAppCannotBeLaunched() {
        install(withLauncher = false)

        val store = clickOpenApp()!!

        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=$newApp", store.dataString)
    }

    @Test
    fun doesNothingWhenTheAppIsNotInstalled() {
        assertNull(clickOpenApp())
    }

    @Test
    fun failedLaunchStartsNothing() {
        // With activity checking on, starting an intent that no activity resolves throws. The
        // store intent therefore fails, and the screen must record no started activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        install(withLauncher = false)

        assertNull(clickOpenApp())
    }
}
