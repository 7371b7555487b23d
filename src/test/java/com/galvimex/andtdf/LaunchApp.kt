/*
 * Follows the same path a launcher would take under Robolectric. It resolves the app's launch
 * intent and builds that activity. It then polls until that activity starts another one, builds
 * that too, and prints each class name.
 */
package com.galvimex.andtdf

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a home screen would and prints each screen shown: `mvn test -Dtest=LaunchApp`.
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @Suppress("UNCHECKED_CAST")
    private fun show(intent: Intent): Activity {
        // The started intent only names its component, so the class is loaded by name and cast.
        // The !! fails if the intent has no explicit component.
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val splash = show(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("Shown: ${splash.javaClass.name}")

        var next: Intent? = null
        // Every 100 ms this idles the main looper so posted work runs, then checks for a started
        // activity. It keeps looping until the splash starts something.
        while (next == null) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        val terminated = show(next)
        // The text is read from R.id.openApp, so this throws if the second screen lacks that view.
        println("Shown: ${terminated.javaClass.name}, button: ${terminated.findViewById<TextView>(R.id.openApp).text}")
    }
}
