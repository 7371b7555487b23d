/*
 * Adds an Activity extension that starts an intent with the platform fade-in and fade-out
 * animations as the transition.
 */
@file:JvmName("BaseActivityKt")

package com.galvimex.andtdf.base

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

/**
 * Start activity with fade in/out animation
 */
fun Activity.startActivityWithAnimations(intent: Intent) {
    // Lollipop and later use the framework ActivityOptions directly, while older levels go through
    // the compat classes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        startActivity(intent, ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
    } else {
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
    }
}
