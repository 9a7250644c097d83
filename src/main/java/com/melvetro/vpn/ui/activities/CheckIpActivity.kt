/*
 * Screen that shows the device's public IP and a list of detail rows. Once its views exist, it
 * shows a loading animation and calls IPLocation.requestIpInfo, whose callbacks arrive on the main
 * thread and so may touch views directly. Success fills the IP text and appends rows built from
 * IPApiResponse.infos(). Failure hides the animation and offers a non-cancelable dialog to quit or
 * retry. Back, from the system or from btnBack, leaves the screen and then logs an event.
 */
package com.melvetro.vpn.ui.activities

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.melvetro.vpn.R
import com.melvetro.vpn.entities.IPApiResponse
import com.melvetro.vpn.entities.IPLocation
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.NetworkUtils
import unnamed.ResourceIds.Id

class CheckIpActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.a2

    override fun initViews() {
        adjustStatusBarHeight(findViewById<View>(Id.viewStatusBar))
        loadIpInfo()
    }

    override fun initData() {
        findViewById<ImageView>(Id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(Id.btnCopyIp).setOnClickListener {
            // Copies whatever txtIp holds at tap time, so before a successful lookup it copies the
            // layout's initial text.
            AppUtils.copyText(this, findViewById<TextView>(Id.txtIp).text.toString())
        }
    }

    private fun loadIpInfo() {
        findViewById<LottieAnimationView>(Id.loadingAnim).visibility = View.VISIBLE
        IPLocation.requestIpInfo(
            {
                findViewById<LottieAnimationView>(Id.loadingAnim).visibility = View.INVISIBLE
                showIpInfo(it)
            },
            {
                findViewById<LottieAnimationView>(Id.loadingAnim).visibility = View.INVISIBLE
                // A screen that was closed while the lookup ran can no longer show a dialog.
                if (!isFinishing) showExitDialog()
            })
    }

    private fun showIpInfo(ipInfo: IPApiResponse) {
        findViewById<TextView>(Id.txtIp).text = ipInfo.query
        // Rows are appended to layoutIpInfos without clearing it first, and each key is a string
        // resource id used as the row title.
        for (item in ipInfo.infos()) findViewById<LinearLayout>(Id.layoutIpInfos).addView(
            createInfoRow(
                item.key,
                item.value
            )
        )
    }

    private fun createInfoRow(titleRes: Int, value: String): View {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while addView in showIpInfo does the attaching.
        val rootLayout =
            layoutInflater.inflate(R.layout.ax, findViewById<LinearLayout>(Id.layoutIpInfos), false)
        rootLayout.findViewById<TextView>(Id.txtTitle).setText(titleRes)
        rootLayout.findViewById<TextView>(Id.txtValue).text = value
        return rootLayout
    }

    private fun showExitDialog() {
        // Retry calls loadIpInfo again, which shows the animation and sends a new request;
        // setCancelable(false) leaves the two buttons as the only way out.
        AlertDialog.Builder(this)
            .setTitle(R.string.g0)
            .setMessage(R.string.j4)
            .setNegativeButton(R.string.d5) { _, _ -> finish() }
            .setPositiveButton(R.string.qn) { _, _ -> loadIpInfo() }
            .setCancelable(false)
            .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Both calls send the same event name, after the back navigation has already begun.
        NetworkUtils.reportEvent(this, "it_ip_location")
        NetworkUtils.trackEvent(this, "it_ip_location")
    }

}
