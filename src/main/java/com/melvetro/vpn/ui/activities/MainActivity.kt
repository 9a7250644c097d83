/*
 * Drives the main VPN screen. A tap on the connect button starts a server-loading, permission and
 * connect sequence, and the button, labels and animations are redrawn from the current connection
 * status. Status arrives as strings: from the VPN manager on resume, and from the status broadcast
 * while the activity is started. Every assignment to currentStatus runs updateConnectUi and then
 * onVpnStatusChanged, which starts or stops a one-second connected-time timer, asks for a store
 * review once, logs analytics and records connect/disconnect states. Traffic broadcasts feed live
 * speeds into the stats dialog and keep session totals for the summary shown on disconnect.
 */
package com.melvetro.vpn.ui.activities

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.VpnService
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.melvetro.vpn.R
import com.melvetro.vpn.entities.Server
import com.melvetro.vpn.entities.ServerGroup
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.makeramen.roundedimageview.RoundedImageView

import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus

import java.util.Timer
import java.util.TimerTask

import unnamed.AnalyticsEvents
import unnamed.AppLinks
import unnamed.AppServers
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.DelayedTouchListener
import unnamed.NetworkUtils
import unnamed.ResourceIds
import unnamed.StatsDialog
import unnamed.UnlockDialog
import unnamed.UpdateDialog
import unnamed.VpnManager

class MainActivity : BaseActivity() {
    /**
     * Looping drawables for the connected and not-connected states, built in setupViews and
     * swapped into imvAnim by setConnectAnimation; strokeAnim is rebuilt on each
     * startStrokeAnimation call.
     */
    private var connectAnim: AnimatedVectorDrawableCompat? = null
    private var disconnectAnim: AnimatedVectorDrawableCompat? = null
    private var strokeAnim: AnimatedVectorDrawableCompat? = null
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private var exitPending = false
    /**
     * Shared manager, bound on every resume and unbound on every pause, and asked for status,
     * connect time, connect and disconnect.
     */
    private val vpnManager = VpnManager.getInstance()

    // ================= VPN STATE DATA =================
    companion object {
        // When set, the next onResume starts a VPN connection right away
        var pendingVpnStart = false
    }

    /**
     * Set when the status passes through LEVEL_CONNECTING_SERVER_REPLIED. onVpnStatusChanged
     * records one state/event pair when the next connected or not-connected status arrives, then
     * clears it; showDisconnectDialog sets or clears it by hand before disconnecting.
     */
    private var connectingReplied = false
    /**
     * Created in setupViews and reused for connection info, the disconnect summary, live speeds
     * and the running connected time.
     */
    private lateinit var detailConnectDialog: StatsDialog
    /**
     * Holds a ConnectionStatus name, or whatever string the status broadcast carried. Every
     * assignment, even of the same value, redraws the UI and reruns onVpnStatusChanged, which is
     * why handleStatusIntent only assigns a value that differs.
     */
    private var currentStatus: String? = null
        private set(value) {
            field = value
            updateConnectUi()
            onVpnStatusChanged()
        }
    /**
     * Each new server is also handed to AppServers as the connected server.
     */
    private var server: Server? = null
        set(value) {
            field = value
            AppServers.getInstance().setConnectedServer(value)
        }
    /**
     * Assigning a group refreshes the country name and flag straight away.
     */
    private var serverGroup: ServerGroup? = null
        set(value) {
            field = value
            updateServerInfo()
        }
    /**
     * Lets requestReview ask for a review at most once per activity instance.
     */
    private var reviewPending = true

    // ================= UI STATE =================
    var isConnected: () -> Boolean = { ConnectionStatus.LEVEL_CONNECTED.name == currentStatus }
        private set
    /**
     * Four statuses count as connecting: start, waiting for user input, and both server-reply
     * phases. These lambdas read currentStatus when called, so they reflect the latest assignment.
     */
    var isConnecting: () -> Boolean = {
            ConnectionStatus.LEVEL_START.name == currentStatus || ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT.name == currentStatus || ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET.name == currentStatus || ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED.name == currentStatus
        }
        private set
    /**
     * Only LEVEL_NOTCONNECTED counts here; a status such as LEVEL_AUTH_FAILED is neither
     * connected, connecting nor disconnected.
     */
    private var isDisconnected: () -> Boolean = { ConnectionStatus.LEVEL_NOTCONNECTED.name == currentStatus }

    // ================= Traffic STATE DATA =================
    private var connectStartTime = -1L
    /**
     * connectStartTime is set when a server's details finish loading and measures how long
     * connecting took. connectedTime comes from the VPN manager and drives the on-screen timer.
     */
    private var connectedTime = -1L
    /**
     * Session totals from the last traffic broadcast while connected, shown in the disconnect
     * summary; empty until such a broadcast arrives.
     */
    private var downloadTotal = ""
    private var uploadTotal = ""
    /**
     * Replaced rather than reused on each start, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private var trafficTimer = Timer()

    /**
     * setupViews must run before the first status assignment, because that assignment calls
     * setConnectAnimation, which needs the drawables setupViews creates. The assignment then draws
     * the not-connected state.
     */
    override fun initViews() {
        val statusBarView = findViewById<View>(ResourceIds.Id.viewStatusBar)
        adjustStatusBarHeight(statusBarView)
        setupViews()
        currentStatus = ConnectionStatus.LEVEL_NOTCONNECTED.name
    }

    /**
     * Both receivers listen only between onStart and onStop. Status changes made while the
     * activity is stopped are picked up by restoreState in onResume instead.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(vpnStatusReceiver, IntentFilter("de.blinkt.openvpn.VPN_STATUS"))
        registerReceiver(trafficReceiver, IntentFilter("traffic_action"))
    }

    /**
     * Status broadcasts carry "status" and "detail_status" extras; only the status is applied.
     */
    private val vpnStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleStatusIntent(intent)
        }
    }

    /**
     * Traffic broadcasts carry session totals and current speeds as strings.
     */
    private val trafficReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleTrafficIntent(intent)
        }

    }

    /**
     * When pendingVpnStart is set, it is cleared first so it acts only once, and a fresh connect
     * attempt runs in place of restoreState.
     */
    override fun onResume() {
        super.onResume()
        vpnManager.bindService(this)

        if (pendingVpnStart) {
            pendingVpnStart = false
            restoreConnectedState()
            return
        }

        restoreState()
    }

    /**
     * The timer stops while paused; the next connected status after resume starts it again.
     */
    override fun onPause() {
        super.onPause()
        vpnManager.unbindService(this)

        stopTrafficTimer()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(vpnStatusReceiver)
        unregisterReceiver(trafficReceiver)
    }

    /**
     * Only a granted VPN permission for request 20285 starts the service. A refusal or another
     * request code leaves the status as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 20285)
            startVpnService()
    }

    /**
     * Most drawer entries close the drawer after starting their screen.
     */
    override fun initData() {
        findViewById<ImageView>(ResourceIds.Id.btnNav).setOnClickListener { toggleDrawer() }

        findViewById<View>(ResourceIds.Id.containerServerList).setOnClickListener { openServerList() }

        findViewById<LinearLayout>(ResourceIds.Id.btnStateConnected).setOnClickListener { showConnectionInfo() }

        findViewById<RelativeLayout>(ResourceIds.Id.btnIpDetail).setOnClickListener { openIpCheck() }

        // The connect button acts through DelayedTouchListener's callback rather than a click
        // listener; each callback toggles the connection.
        findViewById<RelativeLayout>(ResourceIds.Id.btnConnect).setOnTouchListener(
            DelayedTouchListener(object : DelayedTouchListener.TouchCallback {
                override fun onTouch(view: View, event: MotionEvent) {
                    onConnectToggle()
                }
            })
        )

        findViewById<LinearLayout>(ResourceIds.Id.btnNavCheckIp).setOnClickListener { openIpCheck() }

        findViewById<LinearLayout>(ResourceIds.Id.btnNavPolicy).setOnClickListener { openPolicy() }

        findViewById<LinearLayout>(ResourceIds.Id.btnNavAbout).setOnClickListener { showAbout() }

        findViewById<LinearLayout>(ResourceIds.Id.btnNavShare).setOnClickListener { shareApp() }

        findViewById<LinearLayout>(ResourceIds.Id.btnNavSpeedTest).setOnClickListener {
            startActivity(Intent(this, SpeedTestActivity::class.java))
            findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).closeDrawer(GravityCompat.START)
        }
    }

    // ================= BTN =================
    private fun toggleDrawer() {
        // Opens the drawer from the start edge when it is closed, and closes it otherwise.
        if (!findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).isDrawerOpen(GravityCompat.START))
            findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).openDrawer(GravityCompat.START)
        else
            findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).closeDrawer(GravityCompat.START)
    }

    private fun openServerList() {
        // The tap is logged with the current server, group and status before the list opens, and
        // the visit is recorded afterwards.
        AnalyticsEvents.logMainTap(this, "main_tap_server", server, serverGroup, currentStatus)

        startActivity(Intent(this, ServerListActivity::class.java))
        NetworkUtils.recordState(this, "it_server")
        NetworkUtils.recordEvent(this, "it_server")
    }

    /**
     * While connecting or connected, the tap asks whether to disconnect. In every other status,
     * including auth failure, it starts a new attempt.
     */
    private fun onConnectToggle() {
        AnalyticsEvents.logMainTap(this, "main_tap_onoff", server, serverGroup, currentStatus)

        if (isConnecting() || isConnected())
            showDisconnectDialog()
        else
            prepareVpn()
    }

    private fun showConnectionInfo() {
        AnalyticsEvents.logMainTap(this, "main_tap_connection_info", server, serverGroup, currentStatus)

        // Header plus the time elapsed since connectedTime. The only way here is
        // btnStateConnected, which updateConnectUi shows only while connected.
        detailConnectDialog.bindHeader(
            getString(R.string.fb),
            serverGroup!!.name,
            serverGroup!!.image
        ).setTotalTime(System.currentTimeMillis() - connectedTime).show()
    }

    private fun openIpCheck() {
        AnalyticsEvents.logMainTap(this, "main_tap_iplocation", server, serverGroup, currentStatus)

        startActivity(Intent(this, CheckIpActivity::class.java))
        findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).closeDrawer(GravityCompat.START)
    }

    /**
     * A failure to open the policy link is printed and ignored; the drawer closes either way.
     */
    private fun openPolicy() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(AppLinks.getPolicyUrl(this))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).closeDrawer(GravityCompat.START)
    }

    private fun shareApp() {
        // Shares the store listing URL built from this app's package name through the system
        // chooser.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=${applicationContext.packageName}"
        )
        startActivity(Intent.createChooser(intent, getString(R.string.oc)))
        findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).closeDrawer(GravityCompat.START)
    }

    private fun showAbout() {
        UpdateDialog(this).show()
        findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).closeDrawer(GravityCompat.START)
    }

    // ================= BACK =================
    override fun onBackPressed() {
        // An open drawer takes the back press and exit is not considered.
        if (findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(ResourceIds.Id.drawerMain).closeDrawers()
            return
        }

        if (exitPending) {
            super.onBackPressed()
        } else {
            // First press: show a hint and open a two-second window for the second press.
            exitPending = true
            Toast.makeText(this, getString(R.string.jb), Toast.LENGTH_SHORT).show()
            Handler(mainLooper).postDelayed({
                exitPending = false
            }, 2000)
        }
    }

    // ================= SET UI =================
    private fun setupViews() {
        connectAnim = AnimatedVectorDrawableCompat.create(this, R.drawable.bh)
        disconnectAnim = AnimatedVectorDrawableCompat.create(this, R.drawable.bi)
        detailConnectDialog = StatsDialog(this)

        loadImages()
        // Layout waits until imvBg has been measured, because layoutConnectButton sizes everything
        // from its width.
        findViewById<ImageView>(ResourceIds.Id.imvBg).post { layoutConnectButton() }
    }

    private fun loadImages() {
        findViewById<ImageView>(ResourceIds.Id.imvBtnConnect).setImageResource(R.drawable.em)

        Glide.with(this).load(R.drawable.ci).into(findViewById(ResourceIds.Id.imvBgConnect))
        Glide.with(this).load(R.drawable.cy).into(findViewById(ResourceIds.Id.imvBgHeader))
        Glide.with(this).load(R.drawable.e7).into(findViewById(ResourceIds.Id.imvLogo))
        Glide.with(this).load(R.drawable.ck).into(findViewById(ResourceIds.Id.imvBg))
    }

    // Sizes and centers the connect button relative to the background image
    private fun layoutConnectButton() {
        // Height is taken as the background width times 1.1259259. The button is the width divided
        // by 2.1, with a height 1.1414392 times its own width. For a 1080 px background: height ≈
        // 1216, w ≈ 514.3, h ≈ 587.0, so dx ≈ 282.9 and dy ≈ 314.5 center it.
        val width = findViewById<ImageView>(ResourceIds.Id.imvBg).width.toFloat()
        val height = findViewById<ImageView>(ResourceIds.Id.imvBg).width.toFloat() * 1.1259259F
        val w = width / 2.1F
        val h = w * 1.1414392f
        findViewById<RelativeLayout>(ResourceIds.Id.btnConnect).layoutParams =
            RelativeLayout.LayoutParams(w.toInt(), h.toInt())

        val dx = (width - w) / 2
        val dy = (height - h) / 2
        findViewById<RelativeLayout>(ResourceIds.Id.btnConnect).translationX = dx
        findViewById<RelativeLayout>(ResourceIds.Id.btnConnect).translationY = dy

        layoutAnimView(w, dx, dy)
    }

    private fun layoutAnimView(w: Float, dx: Float, dy: Float) {
        // The animation view is half the button's width, 257 px in the 1080 px example. Its left
        // edge sits 52 dp left of the button's right edge, and its top sits 46 dp above the
        // button's top.
        findViewById<ImageView>(ResourceIds.Id.imvAnim).layoutParams =
            RelativeLayout.LayoutParams((w / 2f).toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)

        findViewById<ImageView>(ResourceIds.Id.imvAnim).translationX = dx + w - AppUtils.dpToPx(52)
        findViewById<ImageView>(ResourceIds.Id.imvAnim).translationY = dy - AppUtils.dpToPx(46)

        // The stroke animation starts only after the layout has been computed.
        startStrokeAnimation()
    }

    private fun setConnectAnimation(isConnected: Boolean) {
        // The end callback restarts the drawable through the view's post, so it loops for as long
        // as it is shown. With a null drawable, imvAnim is simply cleared.
        val anim = if (isConnected) connectAnim else disconnectAnim

        anim?.let {
            // The drawables are shared across status changes, so the previous callback goes first.
            anim.clearAnimationCallbacks()
            anim.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    findViewById<ImageView>(ResourceIds.Id.imvAnim)?.post { it.start() }
                }
            })
        }

        findViewById<ImageView>(ResourceIds.Id.imvAnim)?.setImageDrawable(anim)
        anim?.start()
    }

    private fun startStrokeAnimation() {
        // A new drawable is made on each call, so the callback below belongs only to it. It loops
        // by restarting strokeAnim; updateConnectUi hides the view outside the connecting states
        // rather than stopping the loop.
        strokeAnim = AnimatedVectorDrawableCompat.create(this, R.drawable.bj)

        strokeAnim?.apply {
            registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    findViewById<ImageView>(ResourceIds.Id.imvStrokeConnect)?.post {
                        strokeAnim?.start()
                    }
                }
            })
        }

        findViewById<ImageView>(ResourceIds.Id.imvStrokeConnect)?.setImageDrawable(strokeAnim)
        strokeAnim?.start()
    }


    /**
     * Called from the serverGroup setter; a null group passes null for both the name and the flag
     * image.
     */
    private fun updateServerInfo() {
        findViewById<TextView>(ResourceIds.Id.txtCountryName).text = serverGroup?.name
        Glide.with(applicationContext).load(serverGroup?.imageResId(this))
            .into(findViewById<RoundedImageView>(ResourceIds.Id.imvFlag))
    }

    /**
     * Connected shows the ek button, the connected-state button and IP detail. Connecting shows
     * the stroke ring and the jf label. Any other status shows the ju label. Both icons show e0
     * when connected and dv otherwise.
     */
    private fun updateConnectUi() {
        setConnectAnimation(isConnected())

        findViewById<ImageView>(ResourceIds.Id.imvBtnConnect).setImageResource(
            if (isConnected()) R.drawable.ek
            else R.drawable.em
        )

        findViewById<ImageView>(ResourceIds.Id.imvStrokeConnect)?.visibility =
            if (isConnecting()) View.VISIBLE else View.GONE

        findViewById<TextView>(ResourceIds.Id.txtStateConnecting).visibility =
            if (!isConnected()) View.VISIBLE else View.GONE

        findViewById<TextView>(ResourceIds.Id.txtStateConnecting).text =
            getString(if (isConnecting()) R.string.jf else R.string.ju)

        findViewById<LinearLayout>(ResourceIds.Id.btnStateConnected).visibility =
            if (isConnected()) View.VISIBLE else View.INVISIBLE

        findViewById<RelativeLayout>(ResourceIds.Id.btnIpDetail).visibility =
            if (isConnected()) View.VISIBLE else View.GONE

        findViewById<ImageView>(ResourceIds.Id.imvIcon1)
            .setImageResource(if (isConnected()) R.drawable.e0 else R.drawable.dv)

        findViewById<ImageView>(ResourceIds.Id.imvIcon2)
            .setImageResource(if (!isConnected()) R.drawable.dv else R.drawable.e0)
    }

    // ================= VPN STATE =================
    private fun showConnectedInfo() {
        // Disconnect summary: the header plus the session totals kept by handleTrafficIntent.
        detailConnectDialog
            .bindHeader(getString(R.string.fa), serverGroup!!.name, serverGroup!!.image)
            .bindTraffic(
                getString(R.string.f7),
                downloadTotal,
                getString(R.string.f_),
                uploadTotal
            )
            .show()
    }

    private fun showRetryDialog() {
        // A load that fails after the user has left can no longer show a dialog.
        if (isFinishing) return
        // Confirm reruns the whole prepareVpn sequence; cancel goes to the server list to choose
        // another group.
        UnlockDialog(
            this,
            object : UnlockDialog.OnUnlockListener {
                override fun onConfirm() {
                    prepareVpn()
                }

                override fun onCancel() {
                    openServerList()
                }
            }
        )
            .setCountry(serverGroup!!.name)
            .show()
    }

    /**
     * reviewPending is cleared before the request, so a failed request is not retried in this
     * instance. The review flow launches only when the request task succeeds.
     */
    private fun requestReview() {
        if (!reviewPending) {
            return
        }
        reviewPending = false

        val reviewManager: ReviewManager = ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener(
            OnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(this, task.result)
                }
            })
    }

    /**
     * Reloads the selected group and a random server, then starts a full connect attempt, which
     * reloads both again.
     */
    private fun restoreConnectedState() {
        serverGroup = AppServers.getInstance().getSelectedGroup(this)
        server = AppServers.getInstance().pickRandomServer(serverGroup)
        prepareVpn()
    }


    /**
     * Reads the live status from the VPN manager. The assignment redraws the UI and, if connected,
     * restarts the timer.
     */
    private fun restoreState() {
        serverGroup = AppServers.getInstance().getSelectedGroup(this)
        server = AppServers.getInstance().pickRandomServer(serverGroup)

        currentStatus = vpnManager.getConnectionStatus().name
    }

    private fun onVpnStatusChanged() {
        Log.e("MainActivity", "onVPNStatusChanged: $currentStatus")
        // Records that the server replied, so the outcome that follows can be logged once.
        if (ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED.name == currentStatus) {
            connectingReplied = true
        }

        if (isConnected()) {
            // The connect time comes from the VPN manager, so a connection made before this
            // activity resumed still shows its full duration. It is read first, so the ticks are
            // aligned to it.
            connectedTime = vpnManager.getConnectTime()
            startTrafficTimer()
            requestReview()

            val duration = AppUtils.formatDuration(System.currentTimeMillis() - connectStartTime)
            AnalyticsEvents.logVpnConnection(
                this,
                "vpn_connected",
                server,
                serverGroup,
                currentStatus,
                duration
            )
        } else {
            // Any status other than connected stops the timer, the connecting states included.
            stopTrafficTimer()
        }

        // Auth failure offers a retry and logs how long the failed attempt took, measured from
        // connectStartTime.
        if (ConnectionStatus.LEVEL_AUTH_FAILED.name == currentStatus) {
            showRetryDialog()
            val duration = AppUtils.formatDuration(System.currentTimeMillis() - connectStartTime)
            AnalyticsEvents.logVpnConnection(
                this,
                "vpn_connect_failed",
                server,
                serverGroup,
                currentStatus,
                duration
            )
        }

        // A reply followed by an outcome records exactly one state/event pair and clears the flag.
        // Statuses in between leave it set.
        if (connectingReplied) {
            if (isConnected()) {
                connectingReplied = false
                NetworkUtils.recordState(this, "it_connect")
                NetworkUtils.recordEvent(this, "it_disconnect")
            } else if (isDisconnected()) {
                connectingReplied = false
                NetworkUtils.recordState(this, "it_disconnect")
                NetworkUtils.recordEvent(this, "it_connect")
            }
        }
    }

    /**
     * The status goes to LEVEL_START first, so the button shows connecting while loading. The
     * chain loads the list, takes the selected group and a random server, loads that server's
     * details, then asks for VPN permission. A list-load failure, no server picked or a
     * details-load failure each sets not-connected, logs a reason and offers a retry.
     */
    private fun prepareVpn() {
        AnalyticsEvents.logVpnConnection(
            this,
            "vpn_prepare",
            server,
            serverGroup,
            currentStatus
        )
        currentStatus = ConnectionStatus.LEVEL_START.name
        AppServers.getInstance().loadServers(this, { groups ->
                serverGroup = AppServers.getInstance().getSelectedGroup(this)
                val picked = AppServers.getInstance().pickRandomServer(serverGroup)
                if (picked != null) {
                    server = picked
                    // The loaded details replace the picked server. connectStartTime is set here,
                    // so connect durations leave out list and detail loading.
                    AppServers.getInstance()
                        .loadServer(this, server!!.id, { result ->
                                server = result
                                connectStartTime = System.currentTimeMillis()
                                AnalyticsEvents.logVpnConnection(
                                    this,
                                    "vpn_connect_start",
                                    server,
                                    serverGroup,
                                    currentStatus
                                )
                                requestVpnPermission()
                            }, {
                                AnalyticsEvents.logVpnConnection(
                                    this,
                                    "vpn_prepare_failed",
                                    server,
                                    serverGroup,
                                    currentStatus,
                                    "request_vpn_details_failed"
                                )
                                currentStatus = ConnectionStatus.LEVEL_NOTCONNECTED.name
                                showRetryDialog()
                            })
                } else {
                    // No server could be picked from the group, so the status falls back to
                    // not-connected and a retry is offered.
                    currentStatus = ConnectionStatus.LEVEL_NOTCONNECTED.name
                    AnalyticsEvents.logVpnConnection(
                        this,
                        "vpn_prepare_failed",
                        server,
                        serverGroup,
                        currentStatus,
                        "choose_server_failed"
                    )
                    showRetryDialog()
                }
            }, {
                AnalyticsEvents.logVpnConnection(
                    this,
                    "vpn_prepare_failed",
                    server,
                    serverGroup,
                    currentStatus,
                    "request_vpn_list_failed"
                )
                currentStatus = ConnectionStatus.LEVEL_NOTCONNECTED.name
                showRetryDialog()
            })
    }

    /**
     * Uses the server set by prepareVpn. It is reached directly when permission is already held,
     * or after onActivityResult.
     */
    private fun startVpnService() {
        vpnManager.connect(this, server!!)
    }

    private fun showDisconnectDialog() {
        ConfirmDialog(
            this,
            object : ConfirmDialog.OnConfirmListener {
                // Connecting: clears the flag so the coming not-connected status records nothing,
                // and logs time since connectStartTime. Connected: sets the flag so that status
                // records the disconnect, shows the traffic summary and logs time since
                // connectedTime. Either way the manager disconnects.
                override fun onConfirm() {
                    if (isConnecting()) {
                        connectingReplied = false
                        val duration =
                            AppUtils.formatDuration(System.currentTimeMillis() - connectStartTime)
                        AnalyticsEvents.logVpnConnection(
                            this@MainActivity,
                            "vpn_disconnected",
                            server,
                            serverGroup,
                            currentStatus,
                            duration
                        )
                    } else if (isConnected()) {
                        connectingReplied = true
                        showConnectedInfo()
                        val duration =
                            AppUtils.formatDuration(System.currentTimeMillis() - connectedTime)
                        AnalyticsEvents.logVpnConnection(
                            this@MainActivity,
                            "vpn_disconnected",
                            server,
                            serverGroup,
                            currentStatus,
                            duration
                        )
                    }
                    vpnManager.disconnect(this@MainActivity)
                }
            })
            .bind(getString(R.string.ex), serverGroup!!.name, serverGroup!!.image)
            .show()
    }

    private fun requestVpnPermission() {
        // VpnService.prepare returns null when this app already holds VPN consent, so the service
        // starts at once. Otherwise the system consent screen is shown and the status is set to
        // waiting for user input.
        val intent = VpnService.prepare(this)
        if (intent != null) {
            VpnStatus.updateStateString(
                "USER_VPN_PERMISSION", "", R.string.ps,
                ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT
            )
            try {
                // Result arrives in onActivityResult with request code 20285
                startActivityForResult(intent, 20285)
            } catch (e: ActivityNotFoundException) {
                // No activity could handle the consent intent; the error is logged and the service
                // is not started.
                VpnStatus.logError(R.string.kw)
            }
        } else {
            startVpnService()
        }
    }

    private fun handleStatusIntent(intent: Intent) {
        // A missing extra gives null, which differs from any set status and is stored as it is.
        val status = intent.getStringExtra("status")
        val detail = intent.getStringExtra("detail_status")
        Log.e("onReceiveStatus", "status = $status  detailStatus = $detail")

        if (status != currentStatus) {
            currentStatus = status
        }
    }

    private fun handleTrafficIntent(intent: Intent) {
        // Only traffic that arrives while connected is used: live speeds go into the dialog, and
        // session totals are kept for the disconnect summary.
        if (ConnectionStatus.LEVEL_CONNECTED.name == currentStatus) {
            val down = intent.getStringExtra("download_session")
            val up = intent.getStringExtra("upload_session")
            val downSpeed = intent.getStringExtra("speed_download")!!
            val upSpeed = intent.getStringExtra("speed_upload")!!

            detailConnectDialog.bindTraffic(
                getString(R.string.f8),
                downSpeed,
                getString(R.string.f9),
                upSpeed
            )
            downloadTotal = down!!
            uploadTotal = up!!
        }
    }

    // Aligns the per-second ticks with the moment the connection was established
    private fun startTrafficTimer() {
        // Cancels any previous timer and makes a fresh one. The delayed runnable captures this
        // one, so if a stop or a newer start cancels it first, its schedule call throws and is
        // caught.
        trafficTimer.cancel()
        trafficTimer = Timer()
        val timer = trafficTimer
        // The delay is what remains of the current second since connectedTime. 3400 ms elapsed
        // gives 3400 % 1000 = 400 and a 600 ms delay, so ticks land 4000, 5000 and so on ms after
        // connecting.
        Handler(mainLooper).postDelayed({
            try {
                timer.scheduleAtFixedRate(
                    object : TimerTask() {
                        override fun run() {
                            // A TimerTask runs on the timer's own thread, so the view update is
                            // posted to the main thread.
                            Handler(mainLooper).post {
                                updateConnectedTime()
                            }
                        }
                    }, 0, 1000
                )
            } catch (ignore: Exception) {
                // A stop or a newer start cancelled this timer before the delay ran out.
            }
        }, 1000 - (System.currentTimeMillis() - connectedTime) % 1000)
    }

    /**
     * A cancelled timer stays cancelled; startTrafficTimer creates the next one.
     */
    private fun stopTrafficTimer() {
        trafficTimer.cancel()
    }

    /**
     * On each tick, the time elapsed since connectedTime goes to the label and to the stats
     * dialog.
     */
    private fun updateConnectedTime() {
        val duration = System.currentTimeMillis() - connectedTime
        findViewById<TextView>(ResourceIds.Id.txtStateConnected)?.text = AppUtils.formatDuration(duration)
        detailConnectDialog.setTotalTime(duration)
    }

    /**
     * Layout resource for this screen, supplied to BaseActivity.
     */
    override fun getLayoutId(): Int = R.layout.a4
}
