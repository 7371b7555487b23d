/*
 * Base for the app's activities: onCreate requests a sensor-driven landscape or portrait
 * orientation, then inflates the layout named by baseLayoutId. Landscape is chosen when the
 * is_tablet boolean resource is true, unless a subclass overrides isSetLandscape. Back presses go
 * first to registered BackPressObserver instances, and the default back behaviour runs only when
 * none of them consumes the event. Toolbar navigation and the optional logo view both finish the
 * activity.
 */
package com.galvimex.andtdf.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galvimex.andtdf.R
import java.util.ArrayList

abstract class BaseActivity : AppCompatActivity() {

    private val navigationClickListener = View.OnClickListener { finish() }
    private val observers: MutableList<BackPressObserver> = ArrayList()

    /**
     * Evaluated once, on first use from requestScreenOrientation, and then cached for the
     * activity's lifetime.
     */
    private val isSetLandscapeLazy: Boolean by lazy {
        isTablet()
    }

    @get:LayoutRes
    protected abstract val baseLayoutId: Int

    protected open val isSetLandscape: Boolean
        get() = isSetLandscapeLazy

    protected open val analyticsTag: String
        get() = ""

    protected fun initToolbarNavigation(toolbar: Toolbar) {
        toolbar.setNavigationOnClickListener(navigationClickListener)
        toolbar.findViewById<View>(R.id.logo)?.let {
            it.setOnClickListener(navigationClickListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestScreenOrientation()

        super.onCreate(savedInstanceState)
        setContentView(baseLayoutId)
    }

    fun addBackPressObserver(observer: BackPressObserver) {
        observers.add(observer)
    }

    fun removeBackPressObserver(observer: BackPressObserver) {
        observers.remove(observer)
    }

    override fun onBackPressed() {
        // On API levels below 17 isDestroyed does not exist, so only isFinishing guards there.
        if (!isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed)) {
            // Observers are asked in registration order, and the first one returning true stops
            // the search, so later observers are not called.
            val consumingObserver = observers.firstOrNull { it.onBackPressed() }
            if (consumingObserver == null) {
                super.onBackPressed()
            }
        }
    }

    open fun requestScreenOrientation() {
        if (isSetLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    protected fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.is_tablet)
    }

    interface BackPressObserver {

        fun onBackPressed(): Boolean
    }

}
