/*
 * Looks up the device's public IP details from ip-api.com without blocking and passes the outcome
 * to IpInfoCallback.
 */
package com.melvetro.vpn.entities

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request

class IPLocation {
    companion object {
        fun requestIpInfo(
            completion: (IPApiResponse) -> Unit,
            error: (() -> Unit)? = null
        ) {
            // OkHttp's enqueue calls back on a worker thread, and this main-looper Handler lets
            // IpInfoCallback run completion and error on the UI thread.
            val handler = Handler(Looper.getMainLooper())
            val request = Request.Builder().url("http://ip-api.com/json/").build()
            OkHttpClient().newCall(request)
                .enqueue(IpInfoCallback(handler, error, completion))
        }
    }
}
