package com.melvetro.vpn

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import backend.StandInServer
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppServers
import java.time.Duration

/**
 * The stand-in server is up for every test, and the host's part is played here: the VPN engine
 * service is bound and started as Android would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: MainApp get() = RuntimeEnvironment.getApplication() as MainApp
    private var engine: OpenVPNService? = null

    @Before
    fun upServer() {
        StandInServer.start()
        // Lets the app's own server prefetch end first, so a test's group choice is not overwritten.
        var loaded = false
        AppServers.getInstance().loadServers(app, { loaded = true })
        waitFor { loaded }
        VpnStatus.updateStateString("", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED)
        ads.AdNetwork.rewardAvailable = false
        com.melvetro.vpn.ui.activities.MainActivity.pendingVpnStart = false
    }

    @After
    fun stopEngine() {
        engine?.management?.stopVPN(false)
        StandInServer.start()
    }

    /** The backend is down, and this process has not cached its answers. */
    fun serverDown() {
        StandInServer.stop()
        for (name in listOf("servers", "serverMap")) {
            val field = AppServers::class.java.getDeclaredField(name)
            field.isAccessible = true
            when (val cache = field.get(AppServers.getInstance())) {
                is MutableMap<*, *> -> cache.clear()
                is MutableCollection<*> -> cache.clear()
            }
        }
    }

    /** Runs the main looper, its clock moving, until the condition holds. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Binds the engine service for every bindService call, as the host does. */
    fun bindEngine(): OpenVPNService {
        val service = Robolectric.buildService(OpenVPNService::class.java).create().get()
        val binder = service.onBind(Intent(OpenVPNService.START_SERVICE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), binder)
        engine = service
        return service
    }

    /** The user grants the VPN permission that the activity asked for; the engine gets the start intent that follows. */
    fun startEngine(activity: Activity) {
        var request: Intent? = null
        waitFor { request = shadowOf(activity).nextStartedActivityForResult?.intent; request != null }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedService?.takeIf { it.hasExtra(OpenVPNService.EXTRA_PROFILE_UUID) }; intent != null }
        engine!!.onStartCommand(intent, 0, 1)
    }

    /** A finger down and up inside the view. */
    fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)
}
