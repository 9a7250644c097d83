/*
 * Robolectric tests of CheckIpActivity against the backend that StandInServer serves. A lookup
 * fills in the address and its info rows in order and lets the address be copied. A backend that
 * is down, or an error page, brings up a retry AlertDialog, while a failure that arrives after the
 * user has gone back shows none. errorPage swaps StandInServer for a raw HttpServer whose handler
 * waits on a latch, which lets a test choose when the failure arrives.
 */
package com.melvetro.vpn

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.StandInServer
import com.melvetro.vpn.ui.activities.CheckIpActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

class CheckIpTest : AppTest() {

    private fun CheckIpActivity.address() = view<TextView>(R.id.txtIp).text.toString()

    @Test
    fun showsTheAddressWithItsLocationAndCopiesIt() {
        val activity = Robolectric.buildActivity(CheckIpActivity::class.java).setup().get()
        // The lookup runs off the main thread, so the test runs the looper until the address
        // appears.
        waitFor { activity.address().isNotEmpty() }
        assertEquals("127.0.0.1", activity.address())
        val rows = activity.view<LinearLayout>(R.id.layoutIpInfos)
        val shown = (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.txtTitle).text.toString() to
                rows.getChildAt(it).findViewById<TextView>(R.id.txtValue).text.toString()
        }
        // Order matters: the rows follow IPApiResponse.infos, from country first to ISP last.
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
        // The backend is back before Retry is pressed, so the second lookup succeeds.
        StandInServer.start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.address().isNotEmpty() }
        assertEquals("127.0.0.1", activity.address())
    }

    /** ip-api answers 503 with an HTML page, once released. */
    private fun errorPage(release: CountDownLatch): HttpServer {
        StandInServer.stop()
        // StandInServer is stopped first, so only this server answers on loopback port 80.
        return HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0).apply {
            createContext("/json/") { ex ->
                release.await()
                val page = "<html><body>Service Unavailable</body></html>".toByteArray()
                ex.sendResponseHeaders(503, page.size.toLong())
                ex.responseBody.use { it.write(page) }
            }
            start()
        }
    }

    @Test
    fun errorPageOffersRetry() {
        val server = errorPage(CountDownLatch(0))
        try {
            Robolectric.buildActivity(CheckIpActivity::class.java).setup()
            waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        } finally {
            // Stops with no delay even when the wait fails, so the port is free for the next test.
            server.stop(0)
        }
    }

    @Test
    fun failureAfterBackShowsNoDialog() {
        val release = CountDownLatch(1)
        val server = errorPage(release)
        try {
            val activity = Robolectric.buildActivity(CheckIpActivity::class.java).setup().get()
            // Back is pressed while the request is held, so the failure arrives only after the
            // activity is leaving.
            activity.onBackPressed()
            release.countDown()
            // The loading animation turning invisible shows that the failure has been handled.
            waitFor { activity.view<View>(R.id.loadingAnim).visibility == View.INVISIBLE }
            assertNull(ShadowDialog.getLatestDialog())
        } finally {
            server.stop(0)
        }
    }
}
