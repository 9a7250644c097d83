package unnamed

import android.content.Context
import ads.AdNetwork

/**
 * Connectivity, and the ad placements: it_* interstitials and the rw_server_unlock reward.
 */
object NetworkUtils {

    fun isConnected(context: Context): Boolean = AppUtils.activeNetworkType(context) != null

    /** Shows the interstitial of this placement. */
    fun recordState(context: Context?, key: String) = AdNetwork.showInterstitial(context, key)

    fun reportEvent(context: Context?, key: String) = AdNetwork.showInterstitial(context, key)

    /** Loads the interstitial of this placement. */
    fun recordEvent(context: Context?, key: String) = AdNetwork.loadInterstitial(context, key)

    fun trackEvent(context: Context?, key: String) = AdNetwork.loadInterstitial(context, key)

    /** Loads the interstitial, then goes on. */
    fun trackEventThen(context: Context?, key: String, then: () -> Unit) = AdNetwork.loadInterstitial(context, key, then)

    /** Shows the rewarded ad; the reward unlocks, no ad is an error after which the caller may ask again. */
    fun unlock(context: Context?, key: String, callback: UnlockCallback) {
        AdNetwork.showRewarded(context, key, { callback.onUnlocked() }, {
            callback.onError()
            callback.onReady()
        })
    }

    fun cancelUnlock(context: Context?, key: String) = AdNetwork.cancel(context, key)
}
