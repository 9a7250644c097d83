/*
 * Robolectric tests of MainActivity's connect flow, with the OpenVPN engine bound as the host
 * would bind it. One test covers a full connect, the running timer, the stats dialog and the
 * disconnect. Another covers a pending start on resume. The rest cover the ways an attempt fails:
 * a backend that is down, a server without details, a refused remote and an auth-failure
 * broadcast. select sets the chosen group in AppServers directly, before the screen opens.
 */
package com.melvetro.vpn

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvetro.vpn.entities.GroupType
import com.melvetro.vpn.entities.ServerGroup
import com.melvetro.vpn.ui.activities.MainActivity
import de.blinkt.openvpn.core.OpenVPNService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTrafficStats
import unnamed.AppServers
import unnamed.ConfirmDialog
import unnamed.StatsDialog
import unnamed.UnlockDialog

class ConnectTest : AppTest() {

    private fun mainScreen(): MainActivity {
        // The engine is bound before the activity starts, so the activity's bindService call finds
        // the service.
        bindEngine()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets main-thread work queued during setup run once before the test taps anything.
        waitFor { true }
        return main
    }

    private fun MainActivity.showsDisconnected() =
        view<TextView>(R.id.txtStateConnecting).let { it.visibility == View.VISIBLE && it.text == getString(R.string.ju) }

    /**
     * A fastest-type group with an empty server list, named as given and flagged by country code,
     * e.g. "flag_de".
     */
    private fun select(name: String, code: String) =
        AppServers.getInstance().setSelectedGroup(ServerGroup(name, "flag_$code", GroupType.fastest, ArrayList()))

    @Test
    fun connectThenDisconnectShowsTheSessionStats() {
        val mb = 1024 * 1024
        // The traffic counters start at 1 MiB; the assertions below show that the session's
        // figures are differences from this base.
        ShadowTrafficStats.setTotalRxBytes(mb)
        ShadowTrafficStats.setTotalTxBytes(mb)
        val main = mainScreen()
        tap(main.view(R.id.btnConnect))
        startEngine(main)
        waitFor { main.isConnected() }
        assertEquals(app.getString(R.string.ny), main.view<TextView>(R.id.txtCountryName).text)
        assertEquals(View.VISIBLE, main.view<View>(R.id.btnStateConnected).visibility)
        assertEquals(View.VISIBLE, main.view<View>(R.id.btnIpDetail).visibility)
        assertEquals(R.drawable.ek, shadowOf(main.view<ImageView>(R.id.imvBtnConnect).drawable).createdFromResId)

        // The time runs, and the connection-info dialog shows it with the speeds of the device's traffic.
        waitFor { main.view<TextView>(R.id.txtStateConnected).text.matches(Regex("00:00:0[1-9]")) }
        // Received rises 1 → 4 MiB and sent 1 → 1.5 MiB, so the dialog shows 3.0 MB/s and 512.0
        // KB/s, and the end dialog 3.0 MB and 512.0 KB.
        ShadowTrafficStats.setTotalRxBytes(4 * mb)
        ShadowTrafficStats.setTotalTxBytes(mb + 512 * 1024)
        main.view<View>(R.id.btnStateConnected).performClick()
        val info = ShadowDialog.getLatestDialog() as StatsDialog
        // Waits, since the dialog's rows may fill in after it is shown.
        waitFor { info.findViewById<TextView>(R.id.txtTitleDownload).text == app.getString(R.string.f8) }
        assertEquals(app.getString(R.string.fb), info.findViewById<TextView>(R.id.txtTitle).text)
        assertTrue(info.findViewById<TextView>(R.id.txtTotalTime).text.startsWith("00:00:0"))
        waitFor { info.findViewById<TextView>(R.id.txtDownloaded).text == "3.0 MB/s" }
        waitFor { info.findViewById<TextView>(R.id.txtUploaded).text == "512.0 KB/s" }
        info.dismiss()

        // Tapping connect while connected asks for confirmation before disconnecting.
        tap(main.view(R.id.btnConnect))
        val confirm = ShadowDialog.getLatestDialog() as ConfirmDialog
        confirm.findViewById<View>(R.id.btnYes).performClick()
        waitFor { main.showsDisconnected() }
        // After the disconnect, the latest dialog is a StatsDialog that shows totals instead of
        // rates.
        val stats = ShadowDialog.getLatestDialog() as StatsDialog
        assertTrue(stats.isShowing)
        assertEquals(app.getString(R.string.fa), stats.findViewById<TextView>(R.id.txtTitle).text)
        assertEquals(app.getString(R.string.f7), stats.findViewById<TextView>(R.id.txtTitleDownload).text)
        assertEquals("3.0 MB", stats.findViewById<TextView>(R.id.txtDownloaded).text)
        assertEquals("512.0 KB", stats.findViewById<TextView>(R.id.txtUploaded).text)
    }

    @Test
    fun pendingStartConnectsToTheChosenGroupOnResume() {
        select("Germany", "de")
        // Set before the activity exists, so its resume starts the VPN without a tap; the test
        // then checks that the flag was cleared.
        MainActivity.pendingVpnStart = true
        val main = mainScreen()
        startEngine(main)
        waitFor { main.isConnected() }
        assertEquals("Germany", main.view<TextView>(R.id.txtCountryName).text)
        assertTrue(!MainActivity.pendingVpnStart)
    }

    @Test
    fun backendDownOffersRetry() {
        // serverDown also empties AppServers' caches, so the connect tap cannot fall back on
        // cached servers.
        serverDown()
        val main = mainScreen()
        tap(main.view(R.id.btnConnect))
        waitFor { ShadowDialog.getLatestDialog() is UnlockDialog }
        assertTrue(main.showsDisconnected())
        assertEquals(app.getString(R.string.ny), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtCountryName).text)
    }

    @Test
    fun serverWithoutDetailsOffersRetry() {
        select("France", "fr")
        val main = mainScreen()
        tap(main.view(R.id.btnConnect))
        waitFor { ShadowDialog.getLatestDialog() is UnlockDialog }
        assertTrue(main.showsDisconnected())
        // Drains every started service intent: none carries a profile UUID, so no start reached
        // the engine.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.hasExtra(OpenVPNService.EXTRA_PROFILE_UUID) })
    }

    @Test
    fun refusedRemoteEndsNotConnected() {
        select("Japan", "jp")
        val main = mainScreen()
        tap(main.view(R.id.btnConnect))
        startEngine(main)
        waitFor { main.showsDisconnected() }
        assertEquals("Japan", main.view<TextView>(R.id.txtCountryName).text)
        // A refused remote returns to disconnected on its own, without the retry dialog.
        assertTrue(ShadowDialog.getLatestDialog() !is UnlockDialog)
    }

    @Test
    fun authFailureOffersRetry() {
        val main = mainScreen()
        // Sends the engine's status broadcast directly, as an authentication failure would.
        main.sendBroadcast(Intent("de.blinkt.openvpn.VPN_STATUS").putExtra("status", "LEVEL_AUTH_FAILED"))
        waitFor { ShadowDialog.getLatestDialog() is UnlockDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
