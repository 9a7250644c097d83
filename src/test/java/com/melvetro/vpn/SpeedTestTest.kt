/*
 * Runs SpeedTestActivity and SpeedTester against StandInServer's /speedtest endpoints. ended
 * treats a visible btnTestAgain as the end of a run. speed reads the number before the first space
 * of a shown value. record attaches a listener that appends every callback to a
 * CopyOnWriteArrayList, so the test can read the list while callbacks keep adding to it.
 */
package com.melvetro.vpn

import android.view.View
import android.widget.TextView
import com.melvetro.vpn.ui.activities.SpeedTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.SpeedTester
import java.util.concurrent.CopyOnWriteArrayList

class SpeedTestTest : AppTest() {

    private fun SpeedTestActivity.text(id: Int) = view<TextView>(id).text.toString()

    private fun SpeedTestActivity.ended() = view<View>(R.id.btnTestAgain).visibility == View.VISIBLE

    private fun speed(text: String) = text.substringBefore(" ").toDouble()

    /** What a tester reports: calls as "name:finished" or the status words. */
    private fun record(tester: SpeedTester): MutableList<String> {
        val calls = CopyOnWriteArrayList<String>()
        tester.setListener(object : SpeedTester.SpeedTestListener {
            override fun onPing(ping: Double, finished: Boolean) { calls.add("ping:$finished") }
            override fun onDownload(speed: Double, finished: Boolean) { calls.add("download:$finished") }
            override fun onUpload(speed: Double, finished: Boolean) { calls.add("upload:$finished") }
            override fun onStatus(vararg status: String) { calls.add(status.joinToString(":")) }
        })
        return calls
    }

    @Test
    fun runShowsLocationPingAndSpeedsThenRunsAgain() {
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        // The full run (selection, ping, download and upload) gets 30 s instead of the default 10
        // s.
        waitFor(30_000) { activity.ended() }
        assertEquals("This machine (stand-in server)", activity.text(R.id.txtHostLocation))
        assertTrue(activity.text(R.id.txtPing).endsWith(" " + app.getString(R.string.speed_test_ping_unit)))
        assertTrue(speed(activity.text(R.id.txtDownload)) > 0)
        assertTrue(speed(activity.text(R.id.txtUpload)) > 0)

        // Clearing the ping means the wait below can only end on a ping written by the second run;
        // ended alone would already hold from the first run.
        activity.view<TextView>(R.id.txtPing).text = ""
        activity.view<View>(R.id.btnTestAgain).performClick()
        waitFor(30_000) { activity.ended() && activity.text(R.id.txtPing).endsWith(" ms") }
    }

    @Test
    fun listenerHearsEachPhaseInOrder() {
        val tester = SpeedTester()
        val calls = record(tester)
        tester.start()
        waitFor(30_000) { calls.lastOrNull() == "RESTART_TEST" }
        // Progress calls with finished false are dropped because their number depends on timing.
        // Only the completing calls and status words must arrive in this order.
        val phases = calls.filterNot { it == "download:false" || it == "upload:false" }
        assertEquals(
            listOf("SELECTING_BEST_SERVER", "HOST_LOCATION:This machine (stand-in server)", "ping:true", "download:true", "upload:true", "RESTART_TEST"),
            phases
        )
    }

    @Test
    fun noServerAnsweringEndsTheRun() {
        // With the server stopped, no test server answers. The run must still end, txtHostLocation
        // keeps the selecting-server text, and the ping shows a dash.
        serverDown()
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        waitFor { activity.ended() }
        // The fade-out that the run began with is over by now; it must not hide the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Checked again after another 500 ms of looper time.
        assertTrue(activity.ended())
        assertEquals(app.getString(R.string.speed_test_selecting_server), activity.text(R.id.txtHostLocation))
        assertEquals("—", activity.text(R.id.txtPing))
    }

    @Test
    fun stopEndsARun() {
        val tester = SpeedTester()
        val calls = record(tester)
        tester.start()
        // stop follows start at once. After 1.5 s, at most one call may have arrived, and
        // RESTART_TEST never.
        tester.stop()
        Thread.sleep(1500)
        assertTrue(calls.toString(), "RESTART_TEST" !in calls && calls.size <= 1)
    }
}
