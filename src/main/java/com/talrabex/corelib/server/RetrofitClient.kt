/*
 * Builds one OkHttp client when the object is first accessed, then wraps it in a new Retrofit for
 * each base URL passed to getClient. The init block combines certificate pinning from
 * SdkHttpSslPinning, a JSON header interceptor, a custom dispatcher, fixed timeouts, modern TLS
 * only and a connection pool. getClient adds a Gson converter with a custom BaseAction array
 * deserializer and an RxJava2 call adapter. Every Retrofit returned shares this client, so all of
 * them share its threads and pooled connections.
 */
package com.talrabex.corelib.server

import android.annotation.SuppressLint
import com.google.gson.GsonBuilder
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.server.deserializers.BaseActionsDeserializer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@SuppressLint("CheckResult")
internal object RetrofitClient {

    private var okHttpClient: OkHttpClient // An http client based on OkHttp

    init { // RetrofitClient initialisation for certificate pinning
        @Suppress("SpellCheckingInspection")
        val certificatePinnerBuilder = CertificatePinner.Builder()
        // Each entry adds its domain with all its sha256 pins; a connection to a pinned domain
        // fails unless the server chain matches one of that domain's pins.
        SdkHttpSslPinning.pinnedKeys.forEach {
            certificatePinnerBuilder.add(it.domain, *it.sha256)
        }
        val certificatePinner = certificatePinnerBuilder.build()

        val httpLoggingInterceptor =
            HttpLoggingInterceptor() // Logging intercereptor for debug
        // With level NONE the interceptor is in the chain but logs nothing.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        // addHeader appends, so a caller that sets Accept or Content-type itself sends that header
        // twice.
        val interceptor =
            Interceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-type", "application/json")
                    .build()

                return@Interceptor chain.proceed(request)
            }

        // Create OkHttp client with custom dispatcher.
        val threadPoolExecutor =
            ThreadPoolExecutor(4, 5, 1, TimeUnit.MINUTES, LinkedBlockingQueue())
        // Keeps up to 5 idle connections, each closed after 5 idle minutes.
        val connectionPool: ConnectionPool = ConnectionPool(5, 5, TimeUnit.MINUTES)

        // Add special interceptors - ssl pinning and data interceptors
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(interceptor)
            .dispatcher(Dispatcher(threadPoolExecutor))
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .certificatePinner(certificatePinner)
            .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
            .connectionPool(connectionPool)
            .build()
    }

    /**
     * Get retrofit client with our configuration for working with the API.
     */
    fun getClient(baseUrl: String): Retrofit {

        val gsonBuilder = GsonBuilder()
        // Matches API methods that return Response<Array<BaseAction>>, so those bodies go through
        // BaseActionsDeserializer.
        gsonBuilder.registerTypeAdapter(
            Array<BaseAction>::class.java,
            BaseActionsDeserializer()
        )
        // Lenient parsing lets Gson accept JSON it would otherwise reject, such as unquoted names.
        gsonBuilder.setLenient()

        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL ends in "/".
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()

        return retrofit
    }

    /**
     * Constants
     */
    private const val READ_TIMEOUT: Long = 30
    /**
     * All three timeouts are passed with TimeUnit.SECONDS, so each is 30 seconds.
     */
    private const val WRITE_TIMEOUT: Long = 30
    private const val CONNECT_TIMEOUT: Long = 30
}
