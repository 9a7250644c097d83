package unnamed

import android.content.Context
import android.os.Bundle
import com.melvetro.vpn.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Blocking calls to the backend; callers are already on a worker thread.
 */
object HttpClient {
    private val client = OkHttpClient()

    fun request(context: Context, path: String, callback: ResponseCallback) {
        request(context, path, null, callback)
    }

    /**
     * Posts params as form fields when given, else GETs base URL + path.
     */
    fun request(context: Context, path: String, params: Bundle?, callback: ResponseCallback) {
        val builder = Request.Builder().url(context.getString(R.string.base_url).trimEnd('/') + path)
        if (params != null) {
            val form = FormBody.Builder()
            for (key in params.keySet()) form.add(key, params.get(key)?.toString() ?: "")
            builder.post(form.build())
        }
        val body = try {
            client.newCall(builder.build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: IOException) {
            null
        }
        callback.onResponse(body)
    }
}
