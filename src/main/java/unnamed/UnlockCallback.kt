/*
 * Outcomes of an unlock; NetworkUtils.unlock calls onError and then onReady.
 */
package unnamed

interface UnlockCallback {
    fun onUnlocked()
    fun onTimeout()
    fun onError()
    fun onReady()
}
