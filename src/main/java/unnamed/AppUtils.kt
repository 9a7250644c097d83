/*
 * Stateless helpers over an Android context: screen metrics, the clipboard, colour and number
 * formatting, the active network's type and opening a link in another app. isMobileData, isWifi
 * and NetworkUtils.isConnected all go through activeNetworkType, so they agree on what counts as
 * connected.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object AppUtils {

    fun getStatusBarHeight(context: Context): Int {
        // Looks the framework dimension up by name at run time; an id of 0 means the platform has
        // none, and the height is then 0 px.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Uses the system display density, not any context's; e.g. 8 dp at density 2.75 is 22 px.
     */
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Milliseconds as HH:MM:SS; a negative duration counts as zero.
     */
    fun formatDuration(millis: Long): String {
        val seconds = maxOf(millis, 0L) / 1000
        // Example: 3 725 999 ms becomes 3725 s, shown as "01:02:05"; hours do not wrap at 24, and
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    fun toColor(r: Int, g: Int, b: Int): Int = Color.rgb(r, g, b)

    /**
     * The speed read-out: two decimals.
     */
    fun numberFormat(): NumberFormat = DecimalFormat("0.00")

    fun isMobileData(context: Context): Boolean = activeNetworkType(context) == ConnectivityManager.TYPE_MOBILE

    fun isWifi(context: Context): Boolean = activeNetworkType(context) == ConnectivityManager.TYPE_WIFI

    /** The type of the connected active network, or null when there is none. */
    internal fun activeNetworkType(context: Context): Int? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A network that exists but is not connected counts as none.
        return manager.activeNetworkInfo?.takeIf { it.isConnected }?.type
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The flag is needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
