/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here): the members this app calls, doing the plain work described in
 * OpenVPNService.
 */
package de.blinkt.openvpn

import java.util.UUID

class VpnProfile(val mServerName: String, val mServerPort: Int) {
    val uuid: UUID = UUID.randomUUID()
    var mName: String? = null
    var mProfileCreator: String? = null
    var mUsername: String? = null
    var mPassword: String? = null
}
