/*
 * Small replacement for com.github.chenglei1986:statusbar (not served by Maven Central): sets the
 * window's status-bar colour and its light (dark icons) flag.
 */
package com.github.chenglei1986.statusbar

import android.app.Activity
import android.view.View
import android.view.WindowManager

class StatusBarColorManager(private val activity: Activity) {

    /**
     * drawBehind lays the content out under the status bar as well.
     */
    fun setStatusBarColor(color: Int, lightStatusBar: Boolean, drawBehind: Boolean) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        var flags = window.decorView.systemUiVisibility
        flags = if (lightStatusBar) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        if (drawBehind) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = flags
    }
}
