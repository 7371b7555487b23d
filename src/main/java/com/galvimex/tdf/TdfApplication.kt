/*
 * Extends the base application class without changing its startup behaviour.
 */
package com.galvimex.tdf

import com.galvimex.andtdf.TdfApplication as BaseTdfApplication

class TdfApplication : BaseTdfApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
