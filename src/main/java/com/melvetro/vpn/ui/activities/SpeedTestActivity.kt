/*
 * Runs a network speed test and shows its progress on screen. setUpMeter puts a SpeedMeterView
 * into the container, registers the listener and starts SpeedTester. The listener's ping,
 * download, upload and status callbacks then update the text fields and the meter on the UI
 * thread. Status messages drive the screen state: SELECTING_BEST_SERVER clears the old results and
 * hides the test-again button, HOST_LOCATION shows the host, and RESTART_TEST zeroes the readout
 * and brings the button back. Clicking that button starts the same tester again.
 */
package com.melvetro.vpn.ui.activities

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.melvetro.vpn.R
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.NetworkUtils
import unnamed.SpeedMeterView
import unnamed.SpeedTester

class SpeedTestActivity : BaseActivity() {
    private val speedTester: SpeedTester = SpeedTester()
    private lateinit var meterView: SpeedMeterView
    /**
     * Each callback wraps its view work in runOnUiThread, so views are touched only on the UI
     * thread, whichever thread calls the listener.
     */
    private val speedTestListener: SpeedTester.SpeedTestListener = object : SpeedTester.SpeedTestListener {
        override fun onPing(ping: Double, finished: Boolean) {
            runOnUiThread {
                var txtPing: TextView = findViewById(R.id.txtPing)
                // The ping is cut to an Int before display, so 23.7 shows as 23 followed by the
                // ping unit.
                txtPing.setText(ping.toInt().toString().plus(" ").plus(getString(R.string.speed_test_ping_unit)))
            }
        }

        override fun onDownload(speed: Double, finished: Boolean) {
            runOnUiThread {
                val txtSpeed: TextView = findViewById(R.id.txtSpeed)
                // The large readout goes through AppUtils.numberFormat, but the per-phase field
                // below shows the raw Double, for example 12.5 followed by the speed unit.
                showSpeed(txtSpeed, speed)
                meterView.setValue(speed.toFloat())
                var txtDownload: AppCompatTextView = findViewById(R.id.txtDownload)
                txtDownload.setText(speed.toString().plus(" ").plus(getString(R.string.speed_test_speed_unit)))
                // When finished, the meter is reset while the text fields keep the final value.
                if (finished) {
                    meterView.reset()
                }
            }
        }

        override fun onUpload(speed: Double, finished: Boolean) {
            runOnUiThread {
                val txtSpeed: TextView = findViewById(R.id.txtSpeed)
                showSpeed(txtSpeed, speed)
                meterView.setValue(speed.toFloat())
                var txtUpload: AppCompatTextView = findViewById(R.id.txtUpload)
                txtUpload.setText(speed.toString().plus(" ").plus(getString(R.string.speed_test_speed_unit)))
                if (finished) {
                    meterView.reset()
                }
            }
        }

        override fun onStatus(vararg status: String) {
            // status[0] is read on every call, so each call must pass at least one value;
            // HOST_LOCATION also reads status[1].
            if (status[0].equals("SELECTING_BEST_SERVER")) {
                runOnUiThread { resetTestDisplay() }
            }
            if (status[0].equals("HOST_LOCATION")) {
                runOnUiThread {
                    var txtHostLocation: TextView = findViewById(R.id.txtHostLocation)
                    txtHostLocation.setText(status[1])
                }
            }
            if (status[0].equals("RESTART_TEST")) {
                runOnUiThread {
                    var txtSpeed: TextView = findViewById(R.id.txtSpeed)
                    showSpeed(txtSpeed, 0.0)
                    meterView.reset()
                    showTestAgainButton()
                }
            }
        }
    }

    override fun initViews() {
        val barView: View = findViewById(R.id.viewStatusBar)
        adjustStatusBarHeight(barView)
        setUpMeter()
        checkConnectivity()
    }

    private fun checkConnectivity() {
        // The connectivity result is currently not acted upon.
        if (!NetworkUtils.isConnected(this)) {
        }
    }

    /**
     * meterView is assigned before the listener is set and the tester is started, so callbacks
     * that use the lateinit meterView find it initialized.
     */
    private fun setUpMeter() {
        updateNetworkType()
        var txtSpeed: TextView = findViewById(R.id.txtSpeed)
        showSpeed(txtSpeed, 0.0)

        meterView = SpeedMeterView(this)
        var speedometerContainer: RelativeLayout = findViewById(R.id.speedometerContainer)
        speedometerContainer.addView(meterView)

        speedTester.setListener(speedTestListener)
        speedTester.start()
    }

    private fun updateNetworkType() {
        var networkType = ""
        if (AppUtils.isMobileData(this)) {
            networkType = getString(R.string.speed_test_data)
        }
        // Wi-Fi is checked second, so it wins when both checks are true.
        if (AppUtils.isWifi(this)) {
            networkType = getString(R.string.speed_test_wifi)
        }
        var txtNetworkType: TextView = findViewById(R.id.txtNetworkType)
        txtNetworkType.setText(networkType)
    }

    private fun showSpeed(view: TextView, speed: Double) {
        view.setText(AppUtils.numberFormat().format(speed))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_speed_test
    }

    override fun initData() {
        var btnBack: ImageView = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }

        var btnTestAgain: TextView = findViewById(R.id.btnTestAgain)
        // This reuses the same tester and the listener set in setUpMeter; the old results stay on
        // screen until the tester reports SELECTING_BEST_SERVER.
        btnTestAgain.setOnClickListener { speedTester.start() }
    }

    private fun resetTestDisplay() {
        var txtHostLocation: TextView = findViewById(R.id.txtHostLocation)
        txtHostLocation.setText(getString(R.string.speed_test_selecting_server))

        var txtPing: TextView = findViewById(R.id.txtPing)
        txtPing.setText("—")

        var txtDownload: AppCompatTextView = findViewById(R.id.txtDownload)
        txtDownload.setText("—")

        var txtUpload: AppCompatTextView = findViewById(R.id.txtUpload)
        txtUpload.setText("—")

        // Slides the button down 20 pixels and fades it out over 300 ms. INVISIBLE is then set on
        // stop, so the faded button no longer takes touches but still keeps its layout space.
        ViewAnimator.animate(findViewById<TextView>(R.id.btnTestAgain))
            .translationY(0F, 20F)
            .alpha(1F, 1F, 1F, 0F).duration(300).start()
            .onStop(object : AnimationListener.Stop {
                override fun onStop() {
                    var btnTestAgain: TextView? = findViewById(R.id.btnTestAgain)
                    if (btnTestAgain != null) {
                        btnTestAgain.setVisibility(View.INVISIBLE)
                    }
                }
            })
    }

    private fun showTestAgainButton() {
        var btnTestAgain: TextView = findViewById(R.id.btnTestAgain)
        // The button must be VISIBLE before the fade-in, which reverses the hide by sliding up
        // from 20 to 0 while alpha goes from 0 to 1.
        btnTestAgain.setVisibility(View.VISIBLE)
        ViewAnimator.animate(findViewById<TextView>(R.id.btnTestAgain))
            .translationY(20F, 0F)
            .alpha(0F, 1F, 1F, 1F).duration(300).start()
    }

    override fun onDestroy() {
        speedTester.stop()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
