/*
 * Reads the policy URL from the app's string resources.
 */
package unnamed

import android.content.Context
import com.melvetro.vpn.R

object AppLinks {
    fun getPolicyUrl(context: Context): String = context.getString(R.string.policy_url)
}
