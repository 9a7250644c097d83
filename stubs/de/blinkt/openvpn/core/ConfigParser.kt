/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn, not served by Maven Central; a device-level
 * VPN engine is not rebuilt here): the members this app calls, doing the plain work described in
 * OpenVPNService.
 */
package de.blinkt.openvpn.core

import de.blinkt.openvpn.VpnProfile
import java.io.Reader

/**
 * Reads an OpenVPN config's directives; inline blocks such as <ca>...</ca> are skipped.
 */
class ConfigParser {
    class ConfigParseError(message: String) : Exception(message)

    private val options = HashMap<String, MutableList<List<String>>>()

    fun parseConfig(reader: Reader) {
        var inlineBlock: String? = null
        for (raw in reader.readLines()) {
            val line = raw.trim()
            if (inlineBlock != null) {
                if (line == "</$inlineBlock>") inlineBlock = null
                continue
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue
            if (line.startsWith("<") && line.endsWith(">")) {
                inlineBlock = line.substring(1, line.length - 1)
                continue
            }
            val words = line.split(Regex("\\s+"))
            options.getOrPut(words[0].lowercase()) { ArrayList() }.add(words.drop(1))
        }
    }

    /** The profile of the first remote; its port, else the port directive, else 1194. */
    fun convertProfile(): VpnProfile {
        val remote = options["remote"]?.firstOrNull()?.takeIf { it.isNotEmpty() }
            ?: throw ConfigParseError("The config has no remote")
        val port = remote.getOrNull(1)?.toIntOrNull()
            ?: options["port"]?.firstOrNull()?.firstOrNull()?.toIntOrNull() ?: 1194
        return VpnProfile(remote[0], port)
    }
}
