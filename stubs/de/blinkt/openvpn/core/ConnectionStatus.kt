/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here): the members this app calls, doing the plain work described in
 * OpenVPNService.
 */
package de.blinkt.openvpn.core

enum class ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_WAITING_FOR_USER_INPUT
}
