/*
 * Screen that lists servers on three swipeable pages, with three header texts acting as tabs. It
 * shows a loading animation and asks AppServers to load servers. Only on success is the pager
 * built, so the fragments are created after the data has arrived; on failure a non-cancelable
 * dialog offers to quit or retry. Tapping a header selects its page. Scroll progress reported by
 * BackgroundTabLayout is turned into text colours that fade one header out and the next one in.
 */
package com.melvetro.vpn.ui.activities

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.melvetro.vpn.R
import com.melvetro.vpn.utils.BackgroundTabLayout
import unnamed.AppServers
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.FragmentListPagerAdapter
import unnamed.ResourceIds.Id
import unnamed.ServerListFragment

class ServerListActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.a5

    override fun initViews() {
        adjustStatusBarHeight(findViewById<View>(Id.viewStatusBar))
        loadServerGroups()
    }

    /**
     * One page for each of the three tabs, and the offscreen limit follows the list size, so every
     * page stays alive.
     */
    private fun buildPager() {
        val fragments = ArrayList<Fragment>()
        // All three pages are the same fragment type, created without arguments.
        repeat(3) { fragments.add(ServerListFragment()) }
        findViewById<ViewPager>(Id.vpgServerList).adapter =
            FragmentListPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(Id.vpgServerList).offscreenPageLimit = fragments.size
        findViewById<BackgroundTabLayout>(Id.bgTabLayout).bindViewPager(
            findViewById<ViewPager>(Id.vpgServerList),
            object : BackgroundTabLayout.PageCallback {
                override fun onPageSelected(position: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Scroll reports are the only source of tab colour changes; onPageSelected
                    // does nothing.
                    updateTabColors(position, positionOffset)
                }
            })
    }

    private fun loadServerGroups() {
        findViewById<LottieAnimationView>(Id.loadingAnim).visibility = View.VISIBLE
        AppServers.getInstance().loadServers(this, {
            buildPager()
            findViewById<LottieAnimationView>(Id.loadingAnim).visibility = View.GONE
        }, {
            findViewById<LottieAnimationView>(Id.loadingAnim).visibility = View.GONE
            // Skips the dialog when the activity is already closing.
            if (!isFinishing) showExitDialog()
        })
    }

    private fun showExitDialog() {
        // Retry reruns the whole load, including the animation, and builds the pager again if it
        // succeeds.
        AlertDialog.Builder(this)
            .setTitle(R.string.g0)
            .setMessage(R.string.j4)
            .setNegativeButton(R.string.d5) { _, _ -> finish() }
            .setPositiveButton(R.string.qn) { _, _ -> loadServerGroups() }
            .setCancelable(false)
            .show()
    }

    /**
     * Only two header texts change per call. At position 0, offset 0 gives btnSuperFast the 255
     * grey and btnServer1 the 0 grey, and offset 1 reverses them. Position 1 does the same for
     * btnServer1 and btnServer2. Any other position changes nothing, and btnServer2 is left alone
     * while position is 0.
     */
    private fun updateTabColors(position: Int, positionOffset: Float) {
        when (position) {
            0 -> {
                findViewById<TextView>(Id.btnSuperFast).setTextColor(
                    colorForAlpha(
                        positionOffset
                    )
                )
                findViewById<TextView>(Id.btnServer1).setTextColor(
                    colorForAlpha(
                        1f - positionOffset
                    )
                )
            }
            1 -> {
                findViewById<TextView>(Id.btnServer1).setTextColor(
                    colorForAlpha(
                        positionOffset
                    )
                )
                findViewById<TextView>(Id.btnServer2).setTextColor(
                    colorForAlpha(
                        1f - positionOffset
                    )
                )
            }
        }
    }

    private fun colorForAlpha(alpha: Float): Int {
        // Maps alpha in 0..1 to an inverted grey level: 0 gives 255, 1 gives 0, and 0.5 gives 255
        // - 127 = 128 because toInt truncates 127.5. Values outside 0..1 fall outside 0..255.
        val av = 255 - (alpha * 255).toInt()
        return AppUtils.toColor(av, av, av)
    }

    private fun selectPage(position: Int) {
        findViewById<ViewPager>(Id.vpgServerList).currentItem = position
    }

    override fun initData() {
        findViewById<ImageView>(Id.btnBack).setOnClickListener { onBackPressed() }
        // Header order matches the fragment order in buildPager: btnSuperFast, btnServer1 and
        // btnServer2 select pages 0, 1 and 2, the same indexes updateTabColors uses.
        findViewById<TextView>(Id.btnSuperFast).setOnClickListener { selectPage(0) }
        findViewById<TextView>(Id.btnServer1).setOnClickListener { selectPage(1) }
        findViewById<TextView>(Id.btnServer2).setOnClickListener { selectPage(2) }
    }

}
