/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here): the members this app calls, doing the plain work described in
 * OpenVPNService.
 */
package de.blinkt.openvpn.core

import android.util.Log

object VpnStatus {
    @Volatile
    private var lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED

    fun getLastLevel(): ConnectionStatus = lastLevel

    fun updateStateString(state: String, message: String, resId: Int, level: ConnectionStatus) {
        lastLevel = level
        Log.i("VpnStatus", "$state $level $message")
    }

    fun logError(resId: Int) {
        Log.e("VpnStatus", "error, message id $resId")
    }
}
