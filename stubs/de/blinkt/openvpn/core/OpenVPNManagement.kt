/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here): the members this app calls, doing the plain work described in
 * OpenVPNService.
 */
package de.blinkt.openvpn.core

interface OpenVPNManagement {
    fun stopVPN(replaceConnection: Boolean): Boolean
}
