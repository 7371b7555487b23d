/*
 * Screen with an openApp button that launches another app by its package name. If that package is
 * installed, a click starts its launch intent, or a market intent when it has no launch intent. If
 * it is not installed, the click does nothing.
 */
package com.galvimex.andtdf.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.galvimex.andtdf.R
import com.galvimex.andtdf.base.BaseActivity
import com.galvimex.andtdf.util.PackageUtils

class AppTerminatedActivity : BaseActivity() {

    override val baseLayoutId: Int
        get() = R.layout.activity_app_terminated

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.openApp).setOnClickListener {
            if (PackageUtils.isPackageInstalled(this, APP_PACKAGE)) {
                val intent = getAppIntent()
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    return@setOnClickListener
                }
            }
        }
    }

    private fun getAppIntent(): Intent {
        // Falls back to PackageUtils.getMarketIntent when the package has no launch intent.
        val intent = PackageUtils.getPackageLaunchIntent(this, APP_PACKAGE)
        return if (intent == null) {
            PackageUtils.getMarketIntent(APP_PACKAGE)
        } else {
            intent
        }
    }

    companion object {

        private const val APP_PACKAGE = "com.aso.tdf2012int"
    }
}
