package com.melvetro.vpn

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.StandInServer
import com.melvetro.vpn.ui.activities.CheckIpActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class CheckIpTest : AppTest() {

    private fun CheckIpActivity.address() = view<TextView>(R.id.txtIp).text.toString()

    @Test
    fun showsTheAddressWithItsLocationAndCopiesIt() {
        val activity = Robolectric.buildActivity(CheckIpActivity::class.java).setup().get()
        waitFor { activity.address().isNotEmpty() }
        assertEquals("127.0.0.1", activity.address())
        val rows = activity.view<LinearLayout>(R.id.layoutIpInfos)
        val shown = (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.txtTitle).text.toString() to
                rows.getChildAt(it).findViewById<TextView>(R.id.txtValue).text.toString()
        }
        assertEquals(
            listOf(
                app.getString(R.string.ip_country) to "Localhost", app.getString(R.string.ip_region) to "Loopback",
                app.getString(R.string.ip_city) to "This machine", app.getString(R.string.ip_timezone) to "UTC",
                app.getString(R.string.ip_isp) to "Stand-in backend"
            ), shown
        )

        activity.view<android.view.View>(R.id.btnCopyIp).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("127.0.0.1", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun failedLookupOffersRetry() {
        serverDown()
        val activity = Robolectric.buildActivity(CheckIpActivity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        StandInServer.start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.address().isNotEmpty() }
        assertEquals("127.0.0.1", activity.address())
    }
}
