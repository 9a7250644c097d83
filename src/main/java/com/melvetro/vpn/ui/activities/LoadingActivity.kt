/*
 * Splash screen that loads two images with Glide. It opens MainActivity and closes itself only
 * once NetworkUtils.trackEventThen runs its callback for "it_start". Back presses are ignored
 * while it waits.
 */
package com.melvetro.vpn.ui.activities

import android.content.Intent
import android.widget.ImageView
import com.melvetro.vpn.R
import com.bumptech.glide.Glide
import unnamed.BaseActivity
import unnamed.NetworkUtils
import unnamed.ResourceIds.Id

class LoadingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.a3

    override fun initViews() {
        loadLogos()
        scheduleNavigation()
    }

    private fun loadLogos() {
        Glide.with(this).load(R.drawable.e7).into(findViewById<ImageView>(Id.imvLogo))
        Glide.with(this).load(R.drawable.cy).into(findViewById<ImageView>(Id.imvBg))
    }

    private fun scheduleNavigation() {

        NetworkUtils.trackEventThen(this, "it_start") {
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        // The callback can arrive after the screen has started closing; in that case nothing is
        // started or logged.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        NetworkUtils.reportEvent(this, "it_start")
        NetworkUtils.trackEvent(this, "it_connect")
        // Finishing takes the splash off the back stack, so pressing back in MainActivity does not
        // return here.
        finish()
    }

    override fun initData() {}

    override fun onBackPressed() {}

}
