/*
 * Application class extending MultiDexApplication, whose onCreate only delegates to the
 * superclass.
 */
package com.galvimex.andtdf

import androidx.multidex.MultiDexApplication

open class TdfApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
    }
}
