/*
 * Checks the rules that AppServers and VpnManager apply to StandInServer's data: how groups are
 * built and ordered, how a stored selection is matched, and how a server's Base64 config becomes
 * the ProfileManager profile that the engine is started with. load blocks until loadServers'
 * callback hands over the groups. server builds one free server in the optimal group, with the
 * config the test supplies. startedProfileId pops Robolectric's started-service queue and returns
 * the first profile UUID it finds, or null when no start carried one.
 */
package com.melvetro.vpn

import android.util.Base64
import com.melvetro.vpn.entities.GroupType
import com.melvetro.vpn.entities.Server
import com.melvetro.vpn.entities.ServerGroup
import com.melvetro.vpn.entities.ServerType
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.AppServers
import unnamed.VpnManager

class ServerRulesTest : AppTest() {

    private fun load(): ArrayList<ServerGroup> {
        var groups: ArrayList<ServerGroup>? = null
        AppServers.getInstance().loadServers(app, { groups = it })
        waitFor { groups != null }
        return groups!!
    }

    private fun server(config: String?) = Server(
        "t-1", "Test 1", "localhost", 80, "user", "secret", "Testland", "tl",
        arrayListOf(GroupType.optimal), ServerType.free, config
    )

    /**
     * Each nextStartedService call removes the intent it returns, and the sequence stops at the
     * first null, so this also empties the queue between checks.
     */
    private fun startedProfileId() = generateSequence { shadowOf(app).nextStartedService }
        .mapNotNull { it.getStringExtra(OpenVPNService.EXTRA_PROFILE_UUID) }.firstOrNull()

    @Test
    fun commonGroupsComeFirstThenFastestByCountrySortedByName() {
        val groups = load()
        assertEquals(
            listOf("Optimal", "Streaming", "Gaming", "France", "Germany", "Japan", "United States"),
            groups.map { it.name }
        )
        // Here Optimal holds the same servers as Germany, de-1 then de-2.
        assertEquals(listOf("de-1", "de-2"), groups[0].servers.map { it.id })
        val germany = groups.first { it.name == "Germany" }
        assertEquals(listOf("de-1", "de-2"), germany.servers.map { it.id })
        // Germany's group carries image flag_de and type fastest.
        assertEquals("flag_de", germany.image)
        assertEquals(GroupType.fastest, germany.groupType)
    }

    @Test
    fun storedGroupIsMatchedByNameElseTheFirstIsSelected() {
        // The stored group has no servers. After load it is matched by name, so de-1 and us-1 come
        // from the loaded data, not from the stored object.
        AppServers.getInstance().setSelectedGroup(ServerGroup("Streaming", "", GroupType.streaming, ArrayList()))
        load()
        assertEquals(listOf("de-1", "us-1"), AppServers.getInstance().getSelectedGroup(app).servers.map { it.id })

        // A name that matches no group falls back to the first group, Optimal.
        AppServers.getInstance().setSelectedGroup(ServerGroup("Atlantis", "", GroupType.fastest, ArrayList()))
        load()
        assertEquals("Optimal", AppServers.getInstance().getSelectedGroup(app).name)
    }

    @Test
    fun base64ConfigBecomesTheProfileTheEngineStarts() {
        // The profile takes host and port from the remote line (localhost and 8080, not the
        // Server's 80), and takes name, username and password from the Server: Testland, user and
        // secret.
        val config = Base64.encodeToString("client\n# comment\nremote localhost 8080\n".toByteArray(), Base64.DEFAULT)
        // The lambda only throws, so the test fails if connect ever calls it.
        VpnManager.getInstance().connect(app, server(config)) { throw AssertionError("failed") }
        val profile = ProfileManager.getInstance(app).get(startedProfileId()!!)!!
        assertEquals("localhost", profile.mServerName)
        assertEquals(8080, profile.mServerPort)
        assertEquals("Testland", profile.mName)
        assertEquals("user", profile.mUsername)
        assertEquals("secret", profile.mPassword)
    }

    @Test
    fun badConfigFailsWithoutStartingTheEngine() {
        val noRemote = Base64.encodeToString("client\ndev tun\n".toByteArray(), Base64.DEFAULT)
        // There are two cases: text that is not valid Base64, and a valid config with no remote
        // line. Each must call the lambda and start no engine.
        for (config in listOf("not base64 !", noRemote)) {
            var failed = false
            VpnManager.getInstance().connect(app, server(config)) { failed = true }
            assertTrue(config, failed)
            assertNull(startedProfileId())
        }
    }
}
