/*
 * Keeps the running application in instance once onCreate has run, for helpers such as SpUtils,
 * and holds a switch that turns all ads off.
 */
package com.jingling.common.app

import android.app.Application

class AppGlobals : Application() {
    /** Turns every ad off. */
    var adDisabled = false

    fun isAdDisabled() = adDisabled

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: AppGlobals
    }
}
