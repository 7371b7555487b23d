/*
 * Full-screen splash that animates its views and, after a fixed timer, replaces itself with
 * AppTerminatedActivity. onCreate sets the system UI flags, lets BaseActivity inflate the layout,
 * starts the animations on the lazily found views, and then subscribes a 3000 ms RxJava timer
 * whose result is delivered on the main thread. Success and error both lead to openNextPage, which
 * starts the next screen and finishes this one, so back does not return here. The timer
 * subscription is kept in disposable and disposed in onDestroy, so a splash destroyed before the
 * timer fires does not open the next page.
 */
package com.galvimex.andtdf.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galvimex.andtdf.R
import com.galvimex.andtdf.base.BaseActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    override val baseLayoutId: Int
        get() = R.layout.activity_splash

    override val isSetLandscape: Boolean by lazy {
        isTablet()
    }

    private val SPLASH_INTERVAL_IN_MILLIS = 3000L

    private val ANIMATION_START_DELAY = 200L
    /**
     * Animations end just before the timer fires: 3000 * 0.95 - 200 = 2650 ms, so with the 200 ms
     * delay they finish at 2850 ms, 150 ms ahead of navigation.
     */
    private val ANIMATION_DURATION = (SPLASH_INTERVAL_IN_MILLIS * 0.95f - ANIMATION_START_DELAY).toLong()

    /**
     * Views are looked up on first use, which happens in startAnimation after super.onCreate has
     * called setContentView.
     */
    private val logo: View by lazy {
        findViewById<View>(R.id.logo)
    }

    private val sponsorLogo: View by lazy {
        findViewById<View>(R.id.sponsor_logo)
    }

    private val background: View by lazy {
        findViewById<View>(R.id.background)
    }

    private var disposable: Disposable? = null

    private val date: View by lazy {
        findViewById<View>(R.id.date)
    }

    private val gradient: View by lazy {
        findViewById<View>(R.id.gradient)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout flags let content extend under the system bars, and the hide flags hide the
        // status and navigation bars.
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        window.decorView.systemUiVisibility = flags

        super.onCreate(savedInstanceState)

        startAnimation()

        // Any earlier subscription is disposed before it is replaced, so only one timer can reach
        // openNextPage.
        disposable?.dispose()
        disposable = Single.timer(SPLASH_INTERVAL_IN_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Long>() {
                    override fun onSuccess(tick: Long) {
                        openNextPage()
                    }

                    // An error still advances, so the splash cannot stay on screen indefinitely.
                    override fun onError(e: Throwable) {
                        openNextPage()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onStop() {
        super.onStop()
    }

    fun startAnimation() {

        // Background zooms to 120% over the full 2650 ms.
        background.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(ANIMATION_START_DELAY)
                .start()

        gradient.alpha = 0f
        gradient.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(ANIMATION_START_DELAY)
                .start()

        logo.scaleX = 0.5f
        logo.scaleY = 0.5f
        logo.alpha = 0f
        logo.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(ANIMATION_START_DELAY)
                .start()


        date.alpha = 0f

        // Date fades in over 2650 * 0.9 = 2385 ms, so it ends before the logo and background.
        date.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration((ANIMATION_DURATION * 0.9).toLong())
                .setStartDelay(ANIMATION_START_DELAY)
                .start()

        sponsorLogo.alpha = 0f
        // Starts 100 px lower and slides up while fading in over 2650 * 0.7 = 1855 ms.
        sponsorLogo.translationY = 100f
        sponsorLogo.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration((ANIMATION_DURATION * 0.7).toLong())
                .setStartDelay(ANIMATION_START_DELAY)
                .start()
    }

    private fun openNextPage() {
        startActivity(Intent(this, AppTerminatedActivity::class.java))
        finish()
    }
}
