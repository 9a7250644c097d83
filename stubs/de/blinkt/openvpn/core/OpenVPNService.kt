/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here). The service reports LEVEL_START and
 * LEVEL_CONNECTING_NO_SERVER_REPLY_YET, then opens a TCP connection to the profile's remote:
 * LEVEL_CONNECTING_SERVER_REPLIED and LEVEL_CONNECTED when it opens, LEVEL_NOTCONNECTED when not.
 * Each level goes out as the broadcast de.blinkt.openvpn.VPN_STATUS; while connected, traffic_action
 * goes out each second with the device's traffic since the connect (a tunnel carries all of it).
 * No packets are tunnelled.
 */
package de.blinkt.openvpn.core

import android.content.Intent
import android.net.TrafficStats
import android.net.VpnService
import android.os.Binder
import android.os.IBinder
import de.blinkt.openvpn.VpnProfile
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Locale

class OpenVPNService : VpnService() {

    inner class LocalBinder : Binder() {
        val service: OpenVPNService
            get() = this@OpenVPNService
    }

    private val binder = LocalBinder()

    @Volatile
    var connectTime = 0L
        private set

    @Volatile
    var management: OpenVPNManagement? = null
        private set

    override fun onBind(intent: Intent?): IBinder? =
        if (START_SERVICE == intent?.action) binder else super.onBind(intent)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val profile = intent?.getStringExtra(EXTRA_PROFILE_UUID)?.let { ProfileManager.getInstance(this).get(it) }
        if (profile != null) {
            management?.stopVPN(true)
            val connection = Connection(profile)
            management = connection
            connection.start()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        management?.stopVPN(false)
        super.onDestroy()
    }

    private inner class Connection(private val profile: VpnProfile) : Thread(), OpenVPNManagement {
        private val socket = Socket()

        @Volatile
        private var stopped = false

        override fun run() {
            report(ConnectionStatus.LEVEL_START, "")
            report(ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET, "${profile.mServerName}:${profile.mServerPort}")
            try {
                socket.connect(InetSocketAddress(profile.mServerName, profile.mServerPort), CONNECT_TIMEOUT_MS)
            } catch (e: IOException) {
                report(ConnectionStatus.LEVEL_NOTCONNECTED, e.toString())
                return
            }
            report(ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED, "")
            connectTime = System.currentTimeMillis()
            report(ConnectionStatus.LEVEL_CONNECTED, "")
            val startRx = TrafficStats.getTotalRxBytes()
            val startTx = TrafficStats.getTotalTxBytes()
            var lastRx = startRx
            var lastTx = startTx
            while (!stopped) {
                try {
                    sleep(1000)
                } catch (e: InterruptedException) {
                    break
                }
                val rx = TrafficStats.getTotalRxBytes()
                val tx = TrafficStats.getTotalTxBytes()
                if (stopped) break
                sendBroadcast(
                    Intent("traffic_action")
                        .putExtra("download_session", size(rx - startRx))
                        .putExtra("upload_session", size(tx - startTx))
                        .putExtra("speed_download", size(rx - lastRx) + "/s")
                        .putExtra("speed_upload", size(tx - lastTx) + "/s")
                )
                lastRx = rx
                lastTx = tx
            }
        }

        /** Closes the connection; unless another one replaces it, LEVEL_NOTCONNECTED follows. */
        override fun stopVPN(replaceConnection: Boolean): Boolean {
            synchronized(this) { stopped = true }
            interrupt()
            try {
                socket.close()
            } catch (ignore: IOException) {
            }
            if (!replaceConnection) status(ConnectionStatus.LEVEL_NOTCONNECTED, "")
            return true
        }

        private fun report(level: ConnectionStatus, detail: String) {
            synchronized(this) { if (!stopped) status(level, detail) }
        }
    }

    private fun status(level: ConnectionStatus, detail: String) {
        VpnStatus.updateStateString(level.name, detail, 0, level)
        sendBroadcast(Intent(STATUS_ACTION).putExtra("status", level.name).putExtra("detail_status", detail))
    }

    private fun size(bytes: Long): String {
        val n = maxOf(bytes, 0L)
        return if (n < 1024 * 1024) String.format(Locale.US, "%.1f KB", n / 1024.0)
        else String.format(Locale.US, "%.1f MB", n / (1024.0 * 1024.0))
    }

    companion object {
        const val START_SERVICE = "de.blinkt.openvpn.START_SERVICE"
        const val EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID"
        private const val STATUS_ACTION = "de.blinkt.openvpn.VPN_STATUS"
        private const val CONNECT_TIMEOUT_MS = 5000
    }
}
