/*
 * Follows a start from the launcher: LoadingActivity must hand over to MainActivity, which, once
 * the engine service is bound, opens disconnected. The check reads the ny and ju strings, an
 * invisible connected button and the em connect drawable.
 */
package com.melvetro.vpn

import android.view.View
import android.widget.TextView
import com.melvetro.vpn.ui.activities.LoadingActivity
import com.melvetro.vpn.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun launcherStartReachesMainScreenDisconnectedOnOptimal() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, launch).setup().get()
        // The intent is only recorded, so MainActivity is built from this same intent.
        val next = shadowOf(loading).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // Bound before MainActivity is built, so its bindService call gets the engine's binder.
        bindEngine()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { true }
        assertEquals(app.getString(R.string.ny), main.view<TextView>(R.id.txtCountryName).text)
        assertEquals(app.getString(R.string.ju), main.view<TextView>(R.id.txtStateConnecting).text)
        assertEquals(View.INVISIBLE, main.view<View>(R.id.btnStateConnected).visibility)
        assertEquals(R.drawable.em, shadowOf(main.view<android.widget.ImageView>(R.id.imvBtnConnect).drawable).createdFromResId)
    }
}
