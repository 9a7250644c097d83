/*
 * Stand-in for the ad network (an ad service is not rebuilt here). Interstitials show nothing and
 * hand back at once; the rewarded ad answers "no ad" unless a test's own call sets rewardAvailable.
 */
package ads

import android.content.Context

object AdNetwork {
    /** Only a test's own call sets this. */
    @Volatile
    var rewardAvailable = false

    fun loadInterstitial(context: Context?, placement: String, onDone: (() -> Unit)? = null) {
        onDone?.invoke()
    }

    fun showInterstitial(context: Context?, placement: String) {}

    fun showRewarded(context: Context?, placement: String, onReward: () -> Unit, onNoAd: () -> Unit) {
        if (rewardAvailable) onReward() else onNoAd()
    }

    fun cancel(context: Context?, placement: String) {}
}
