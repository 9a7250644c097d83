/*
 * Wraps the OpenVPN library. It binds to OpenVPNService to reach the service instance through its
 * local binder, turns a Server's base64 config into a VpnProfile, and starts or stops the tunnel.
 * Connection status comes from VpnStatus and does not depend on binding. connect works without a
 * bound service. disconnect and getConnectTime use vpnService, which stays null until
 * onServiceConnected has run. All callers share one instance.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Base64
import com.melvetro.vpn.entities.Server
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VPNLaunchHelper
import de.blinkt.openvpn.core.VpnStatus
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

class VpnManager private constructor() {
    private var vpnService: OpenVPNService? = null
    /**
     * Set from bindService's return value; it guards unbindService so that a successful bind is
     * unbound only once.
     */
    private var bound = false
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast to LocalBinder assumes the service runs in the same process and returns
            // that binder type.
            setService((service as OpenVPNService.LocalBinder).service)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Clears the service reference; bound stays true, so unbindService still unbinds
            // later.
            setService(null)
        }
    }

    fun setService(service: OpenVPNService?) {
        vpnService = service
    }

    fun bindService(context: Context) {
        val intent = Intent(context, OpenVPNService::class.java)
        intent.action = OpenVPNService.START_SERVICE
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun unbindService(context: Context) {
        if (bound) {
            bound = false
            context.unbindService(serviceConnection)
        }
    }

    fun getConnectionStatus(): ConnectionStatus {
        return VpnStatus.getLastLevel()
    }

    fun getConnectTime(): Long {
        return vpnService?.connectTime!!
    }

    fun connect(context: Context, server: Server, onFailed: (() -> Unit)? = null) {
        // A null profile (bad base64 or a config parse failure) is reported through onFailed;
        // otherwise the launch helper starts the tunnel with that profile.
        buildProfile(context, server)?.let {
            VPNLaunchHelper.startOpenVpn(it, context)
        } ?: run {
            onFailed?.invoke()
        }
    }

    fun disconnect(context: Context) {
        // Marks the profile disconnected first, then stops through the management interface. When
        // no service is bound, only the first step happens.
        ProfileManager.setConntectedVpnProfileDisconnected(context)
        vpnService?.management?.stopVPN(false)
    }

    private fun buildProfile(context: Context, server: Server): VpnProfile? {
        val decodedBytes: ByteArray
        try {
            // Invalid base64 makes decode throw; the exception is caught and turned into a null
            // profile.
            decodedBytes = Base64.decode(server.config, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        val cp = ConfigParser()
        try {
            val isr = InputStreamReader(ByteArrayInputStream(decodedBytes))
            cp.parseConfig(isr)
            // The converted profile takes the server's country as its name and the server's usr
            // and pw as credentials; the ?. calls make a null profile pass through untouched.
            val vp: VpnProfile? = cp.convertProfile()
            vp?.mName = server.country
            vp?.mProfileCreator = context.packageName
            vp?.mUsername = server.usr
            vp?.mPassword = server.pw
            ProfileManager.getInstance(context).addProfile(vp)
            return vp
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private val INSTANCE = VpnManager()
        fun getInstance(): VpnManager {
            return INSTANCE
        }
    }
}
