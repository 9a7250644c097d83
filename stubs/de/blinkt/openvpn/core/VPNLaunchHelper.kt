/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here): the members this app calls, doing the plain work described in
 * OpenVPNService.
 */
package de.blinkt.openvpn.core

import android.content.Context
import android.content.Intent
import de.blinkt.openvpn.VpnProfile

object VPNLaunchHelper {
    fun startOpenVpn(profile: VpnProfile, context: Context) {
        val intent = Intent(context, OpenVPNService::class.java)
        intent.putExtra(OpenVPNService.EXTRA_PROFILE_UUID, profile.uuid.toString())
        context.startService(intent)
    }
}
