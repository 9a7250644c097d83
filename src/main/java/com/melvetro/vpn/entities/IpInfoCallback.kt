/*
 * Turns OkHttp's background-thread result into one call on the given Handler's thread. A parsed
 * IPApiResponse goes to completion, while transport failures, a missing body and unusable
 * responses go to error. When error is null, a failure runs nothing.
 */
package com.melvetro.vpn.entities

import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class IpInfoCallback(
    private val handler: Handler,
    private val error: (() -> Unit)?,
    private val completion: (IPApiResponse) -> Unit,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        handler.post(Runnable { error?.invoke() })
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.body == null) handler.post(Runnable { error?.invoke() })
        else {
            // A response body can be read only once, so it is kept in string for both the log line
            // and the parse.
            val string = response.body!!.string()
            Log.e("IPLocation", string)
            // An error status, or a body that is not JSON or is empty (null), counts as a failure.
            val ipInfo = try { if (response.isSuccessful) Gson().fromJson(string, IPApiResponse::class.java) else null } catch (e: JsonParseException) { null }
            handler.post(Runnable { if (ipInfo == null) error?.invoke() else completion.invoke(ipInfo) })
        }
    }
}
