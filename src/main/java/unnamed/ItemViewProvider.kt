/*
 * Gives list rows one way to expose their root view for child lookups.
 */
package unnamed

import android.view.View

interface ItemViewProvider {
    fun getItemView(): View
}
