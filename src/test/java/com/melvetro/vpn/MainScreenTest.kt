/*
 * Robolectric tests of MainActivity's screen outside the connect flow: the menu button, each
 * drawer entry, pressing back twice to exit, taps reaching the backend's event log, and the
 * selected group surviving a restart. open binds the engine and builds the activity through an
 * ActivityController, which a later test uses to recreate it. clickNav opens the drawer, clicks an
 * entry and returns the intent of the next started activity, or null when the entry shows a dialog
 * instead.
 */
package com.melvetro.vpn

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import backend.StandInServer
import com.melvetro.vpn.ui.activities.CheckIpActivity
import com.melvetro.vpn.ui.activities.MainActivity
import com.melvetro.vpn.ui.activities.ServerListActivity
import com.melvetro.vpn.ui.activities.SpeedTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppServers
import unnamed.UpdateDialog
import java.time.Duration

class MainScreenTest : AppTest() {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    private val drawer get() = main.view<DrawerLayout>(R.id.drawerMain)

    private fun open(): MainActivity {
        bindEngine()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { true }
        return main
    }

    private fun clickNav(id: Int): Intent? {
        // Opens without animation, so the entry can be clicked at once.
        drawer.openDrawer(GravityCompat.START, false)
        main.view<View>(id).performClick()
        return shadowOf(main).nextStartedActivity
    }

    private fun settle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The drawer slides as frames are drawn, which Robolectric does not do: the host's part. */
    private fun drawFrames() = repeat(60) {
        settle(16)
        drawer.computeScroll()
    }

    @Test
    fun menuButtonOpensAndClosesTheDrawer() {
        open()
        main.view<View>(R.id.btnNav).performClick()
        drawFrames()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.view<View>(R.id.btnNav).performClick()
        drawFrames()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerItemsOpenTheirScreensLinksAndDialogs() {
        open()
        assertEquals(CheckIpActivity::class.java.name, clickNav(R.id.btnNavCheckIp)!!.component!!.className)
        assertEquals(SpeedTestActivity::class.java.name, clickNav(R.id.btnNavSpeedTest)!!.component!!.className)
        assertEquals("http://localhost/policy", clickNav(R.id.btnNavPolicy)!!.dataString)

        val share = clickNav(R.id.btnNavShare)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://play.google.com/store/apps/details?id=com.melvetro.vpn", text)

        // About starts no activity, so null is returned and the dialog is checked instead.
        assertEquals(null, clickNav(R.id.btnNavAbout))
        val about = ShadowDialog.getLatestDialog() as UpdateDialog
        assertEquals(app.getString(R.string.ar) + " 1.0.0", about.findViewById<TextView>(R.id.txtAppVersion).text)
        about.findViewById<View>(R.id.btnCheckUpdate).performClick()
        // Check update opens the same link as share, then closes the dialog.
        assertEquals(text, shadowOf(app).nextStartedActivity.dataString)
        assertFalse(about.isShowing)
    }

    @Test
    fun backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() {
        open()
        drawer.openDrawer(GravityCompat.START, false)
        main.onBackPressed()
        drawFrames()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)

        main.onBackPressed()
        // With the drawer closed, the first back press only warns with a toast.
        assertEquals(app.getString(R.string.jb), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // Waiting 2.1 s lets the two-second window lapse, so the next press only warns again and
        // the one after it exits.
        settle(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun tapsReachTheBackendEventLog() {
        open()
        main.view<View>(R.id.containerServerList).performClick()
        assertEquals(ServerListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The event reaches the backend asynchronously, so the test polls StandInServer's log.
        waitFor { StandInServer.events().any { it["event"] == "main_tap_server" } }
        val event = StandInServer.events().last { it["event"] == "main_tap_server" }
        // With no group chosen, the event carries the Optimal group's fields under "gr/" keys and
        // the VPN state under vpn_status.
        assertEquals("Optimal", event["gr/name"])
        assertEquals("optimal", event["gr/group_type"])
        assertEquals("LEVEL_NOTCONNECTED", event["vpn_status"])
    }

    @Test
    fun selectedGroupSurvivesARestart() {
        open()
        var streaming: com.melvetro.vpn.entities.ServerGroup? = null
        AppServers.getInstance().loadServers(app, { groups -> streaming = groups.first { it.name == "Streaming" } })
        waitFor { streaming != null }
        AppServers.getInstance().setSelectedGroup(streaming!!)
        // recreate destroys and rebuilds the activity, so the name shown must come from the stored
        // selection, not from the old instance.
        controller.recreate()
        waitFor { true }
        assertEquals("Streaming", main.view<TextView>(R.id.txtCountryName).text)
    }
}
