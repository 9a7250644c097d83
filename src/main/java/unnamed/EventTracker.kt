package unnamed

import android.content.Context
import android.os.Bundle
import java.util.concurrent.Executors

/**
 * Sends analytics events to the backend's /event, off the main thread; the answer is ignored.
 */
object EventTracker {
    private val executor = Executors.newSingleThreadExecutor()

    fun track(context: Context, name: String, bundle: Bundle) {
        val params = Bundle(bundle)
        params.putString("event", name)
        executor.execute {
            HttpClient.request(context, "/event", params, object : ResponseCallback {
                override fun onResponse(data: String?) {}
            })
        }
    }
}
