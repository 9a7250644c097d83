/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here): the members this app calls, doing the plain work described in
 * OpenVPNService.
 */
package de.blinkt.openvpn.core

import android.content.Context
import de.blinkt.openvpn.VpnProfile

class ProfileManager private constructor() {
    private val profiles = HashMap<String, VpnProfile>()

    fun addProfile(profile: VpnProfile?) {
        profile?.let { profiles[it.uuid.toString()] = it }
    }

    fun get(uuid: String): VpnProfile? = profiles[uuid]

    companion object {
        private val INSTANCE = ProfileManager()

        fun getInstance(context: Context): ProfileManager = INSTANCE

        /** The engine's always-on reconnect is not part of this stand-in, so there is nothing to forget. */
        fun setConntectedVpnProfileDisconnected(context: Context) {}
    }
}
