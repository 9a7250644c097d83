/*
 * Sends analytics events for group selection, main-screen taps and VPN connection changes to two
 * sinks, EventTracker.track and FirebaseAnalytics, after writing a Logcat line under the EVENT_LOG
 * tag. Each public method merges the bundles built by serverBundle and groupBundle (keys prefixed
 * sv/ and gr/) with its own status fields into one Bundle. Both sinks get that same Bundle
 * instance.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.melvetro.vpn.entities.Server
import com.melvetro.vpn.entities.ServerGroup
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsEvents {

    companion object {

        fun logServerGroupSelect(context: Context, serverGroup: ServerGroup) {

            Log.i("EVENT_LOG", "ServerGroupSelect: server_group_select, ${groupBundle(serverGroup)}")

            val bundle = Bundle()

            bundle.putAll(groupBundle(serverGroup))

            EventTracker.track(context, "server_group_select", bundle)
            FirebaseAnalytics.getInstance(context).logEvent("server_group_select", bundle)
        }

        fun logMainTap(context: Context, event: String, server: Server?, group: ServerGroup?, status: String?) {

            Log.i("EVENT_LOG", "MainTap: $event, ${serverBundle(server)}, ${groupBundle(group)}, ${status}")

            val bundle = Bundle()

            bundle.putAll(serverBundle(server))
            bundle.putAll(groupBundle(group))
            // A null status is still stored under vpn_status as a null value, so the key is always
            // present.
            bundle.putString("vpn_status", status)

            EventTracker.track(context, event, bundle)
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }

        /**
         * Callers that omit vpnTime or vpnError still send those keys, with null values.
         */
        fun logVpnConnection(context: Context, event: String, server: Server?, group: ServerGroup?, vpnStatus: String?, vpnTime : String? = null, vpnError : String? = null) {

            // Unlike logMainTap, this log line leaves out the server and group details that the
            // bundle carries.
            Log.i("EVENT_LOG", "VPNConnection: $event, $vpnStatus, $vpnTime, $vpnError")

            val bundle = Bundle()

            bundle.putAll(serverBundle(server))
            bundle.putAll(groupBundle(group))
            bundle.putString("vpn_status", vpnStatus)
            bundle.putString("vpn_time", vpnTime)
            bundle.putString("vpn_error", vpnError)

            EventTracker.track(context, event, bundle)
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }

        /**
         * A null server gives an empty Bundle, so putAll adds no sv/ keys.
         */
        private fun serverBundle(server: Server?): Bundle {
            if (server == null) return Bundle()
            val bundle = Bundle()

            /// Server Keys
            bundle.putString("sv/id", server.id)
            bundle.putString("sv/name", server.name)
            bundle.putString("sv/ip", server.ip)
            // The port is stored as a String, like the other server values.
            bundle.putString("sv/port", server.port.toString())

            bundle.putString("sv/country", server.country)
            bundle.putString("sv/country_code", server.country_code)

            // The group names are written with List.toString, so groups named A and B give "[A,
            // B]".
            bundle.putString("sv/groups", server.groups.map { it.name }.toString())
            bundle.putString("sv/type", server.type.name)

            return bundle
        }

        private fun groupBundle(group: ServerGroup?): Bundle {
            if (group == null) return Bundle()
            val bundle = Bundle()

            /// Group Keys
            bundle.putString("gr/name", group.name)
            bundle.putString("gr/group_type", group.groupType.name)
            // The server count is stored as text, so three servers give "3".
            bundle.putString("gr/servers_count", group.servers.size.toString())

            return bundle
        }
    }
}
