/*
 * Retrofit declaration of the single JSON POST to api/v1/logs/, returning the response body as a
 * string.
 */
package com.talrabex.commons.logs.coralogix.client

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ICoralogixRestService {

    @Headers("Content-Type: application/json")
    @POST("api/v1/logs/")
    fun sendLogs(@Body body: CoralogixBody): Call<String>

}
