/*
 * Sends single log entries to a remote service through Retrofit and reports the outcome through
 * the caller's callback. The service is built once per client from the endpoint found for its host
 * site. Each call wraps one entry in a fresh body and enqueues it, so log never waits on the
 * network.
 */
package com.talrabex.commons.logs.coralogix.client

import android.os.Build
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Sends each entry to the remote log service through ICoralogixRestService. The endpoint (per host
 * site) and the private key are settings the host app assigns before init; none is built in, and
 * without an endpoint for the host site the entry is reported as a failure and not sent. The body
 * names the environment as application and the host site as subsystem.
 */
class CoralogixClient(
    private val environment: String,
    private val hostSite: String
) : ICoralogixClient {

    companion object {
        /** Base URL of the log service per host site, e.g. "US" to "https://logs.example/". */
        @JvmStatic
        var endpoints: Map<String, String> = emptyMap()

        /** Private key sent in every body. */
        @JvmStatic
        var privateKey: String? = null
    }

    /**
     * endpoints is read only here, so a client built before the map is assigned never sends. The
     * scalars converter comes first so String responses use it, while the body object falls
     * through to Gson.
     */
    private val restService: ICoralogixRestService? = endpoints[hostSite]?.let { url ->
        Retrofit.Builder()
            .baseUrl(url)
            .client(OkHttpClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(ICoralogixRestService::class.java)
    }

    override fun log(logEntry: CoralogixLogEntry, callback: ICoralogixClient.Callback) {
        val service = restService ?: return callback.failure("no log endpoint set for host site $hostSite")
        // privateKey is read on every call, so a key assigned later reaches clients that already
        // exist.
        val body = CoralogixBody(privateKey, environment, hostSite, Build.MODEL, arrayListOf(logEntry))
        service.sendLogs(body).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Only codes 200 to 299 count as success; a 401, for example, reports "HTTP 401".
                if (response.isSuccessful) callback.success()
                else callback.failure("HTTP ${response.code()}")
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                callback.failure(t.toString())
            }
        })
    }
}
