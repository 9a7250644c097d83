/*
 * Drives ServerListActivity under Robolectric against StandInServer and checks the group list, its
 * tabs, and what choosing a group does. openList builds the activity and hands off to shownList,
 * which waits until the rcvSuperFast list has laid out rows, so the checks read real child views.
 * row finds a laid-out row by its shown name, and selected reads back the group that AppServers
 * holds as chosen. Choosing a locked group goes through a ConnectDialog, and its outcome turns on
 * AdNetwork.rewardAvailable, which AppTest sets to false before each test.
 */
package com.melvetro.vpn

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.StandInServer
import com.melvetro.vpn.ui.activities.MainActivity
import com.melvetro.vpn.ui.activities.ServerListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppServers
import unnamed.ConnectDialog

class ServerListTest : AppTest() {
    private lateinit var activity: ServerListActivity

    private fun openList(): RecyclerView {
        activity = Robolectric.buildActivity(ServerListActivity::class.java).setup().get()
        return shownList()
    }

    private fun shownList(): RecyclerView {
        // Waits on childCount rather than on the adapter's itemCount because row and the name
        // checks see only laid-out children; a list not yet inflated counts as zero instead of
        // throwing.
        waitFor { (activity.findViewById<RecyclerView?>(R.id.rcvSuperFast)?.childCount ?: 0) > 0 }
        return activity.view(R.id.rcvSuperFast)
    }

    /**
     * first throws when no laid-out row shows the name, so a row scrolled out of view fails the
     * test instead of being skipped.
     */
    private fun RecyclerView.row(name: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.txtCountryName).text == name }

    private fun selected() = AppServers.getInstance().getSelectedGroup(app).name

    @Test
    fun listShowsTheGroupsInOrderWithTheSelectionMarked() {
        val list = openList()
        // Seven is the same group count that ServerRulesTest expects from this data.
        assertEquals(7, list.adapter!!.itemCount)
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtCountryName).text }
        // Only the rows in the viewport are compared, and take(shown.size) trims the expected
        // names to match. For example, three shown rows are compared with Optimal, Streaming and
        // Gaming.
        assertEquals(listOf("Optimal", "Streaming", "Gaming", "France", "Germany").take(shown.size), shown.take(5))
        // Optimal is marked because nothing has been chosen since upServer.
        assertEquals(View.VISIBLE, list.row("Optimal").findViewById<View>(R.id.imvSelected).visibility)
        assertEquals(View.GONE, list.row("Streaming").findViewById<View>(R.id.imvSelected).visibility)
    }

    @Test
    fun eachTabOpensItsPage() {
        openList()
        activity.view<View>(R.id.btnServer2).performClick()
        assertEquals(2, activity.view<ViewPager>(R.id.vpgServerList).currentItem)
        activity.view<View>(R.id.btnServer1).performClick()
        assertEquals(1, activity.view<ViewPager>(R.id.vpgServerList).currentItem)
    }

    @Test
    fun choosingAnUnlockedGroupSelectsItForTheNextConnect() {
        // Streaming needs no unlock, so the click alone selects it, sets pendingVpnStart (reset to
        // false by upServer) and finishes the list.
        openList().row("Streaming").performClick()
        assertEquals("Streaming", selected())
        assertTrue(MainActivity.pendingVpnStart)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lockedGroupWithNoAdKeepsTheDialog() {
        // With rewardAvailable false, showRewarded takes its no-ad branch, which
        // NetworkUtils.unlock turns into onError and then onReady.
        openList().row("France").performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConnectDialog
        dialog.findViewById<View>(R.id.btnYes).performClick()
        waitFor { true }
        assertTrue(dialog.isShowing)
        // The no-ad toast shows the qt string, the selection stays Optimal and the list stays
        // open.
        assertEquals(app.getString(R.string.qt), ShadowToast.getTextOfLatestToast())
        assertEquals("Optimal", selected())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun lockedGroupIsChosenOnceTheRewardIsEarned() {
        // Set before the click so that showRewarded takes the reward branch while performClick is
        // still running, and the dialog is already closed when it returns.
        ads.AdNetwork.rewardAvailable = true
        openList().row("France").performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConnectDialog
        dialog.findViewById<View>(R.id.btnYes).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("France", selected())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedLoadOffersRetryThatLoadsTheList() {
        // serverDown also clears the cached servers and serverMap, so the activity has to fetch,
        // and the fetch fails.
        serverDown()
        activity = Robolectric.buildActivity(ServerListActivity::class.java).setup().get()
        // The server is back before the positive button is pressed, so the retry's fetch succeeds.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        StandInServer.start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(7, shownList().adapter!!.itemCount)
    }
}
