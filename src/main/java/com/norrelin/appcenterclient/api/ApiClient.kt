/*
 * Builds the HTTP stack for the API. One OkHttp client adds the token headers through
 * ApiInterceptor, logs traffic and times out after 20 seconds. A Retrofit instance on that client
 * serves the JSON, string, Rx and download calls, and a second Retrofit instance serves downloads.
 * Both instances share one Gson set up for the API's date format and use the same base address.
 * The service proxies are created lazily on first access.
 */
package com.norrelin.appcenterclient.api

import com.norrelin.appcenterclient.BuildConfig
import com.norrelin.appcenterclient.CacheController
import com.github.samizerouta.retrofit2.adapter.download.DownloadCallAdapterFactory
import com.google.gson.GsonBuilder
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiClient(private val cacheController: CacheController) {

    /**
     * Bodies, which carry tokens and user data, are logged only in debug builds. The token header
     * is masked in the log output.
     */
    private val httpLogger = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        if (BuildConfig.DEBUG) level = HttpLoggingInterceptor.Level.BODY
        redactHeader("X-API-Token")
    }

    /**
     * Gson parses every Date field, such as AuthToken.expirationTime, with this pattern, so the
     * timestamp must carry milliseconds and a zone offset after the seconds or parsing fails.
     */
    private var gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .create()

    private val client = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .addInterceptor(ApiInterceptor(cacheController))
            .addNetworkInterceptor(httpLogger)
            .build()

    /**
     * Call adapters are picked by return type: Single results go through the Rx adapter and
     * Download.Builder results go through the download adapter.
     */
    private val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addCallAdapterFactory(DownloadCallAdapterFactory.create())
            .client(client)
            .build()

    /**
     * This instance is built without the shared client, so Retrofit gives it a plain OkHttp
     * client; its requests get no token headers, no logging and OkHttp's default timeouts.
     */
    private val downloadRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(DownloadCallAdapterFactory.create())
            .build()

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    val downloadService: DownloadService by lazy {
        downloadRetrofit.create(DownloadService::class.java)
    }

    companion object {
        const val BASE_URL_PROPERTY = "appcenterclient.api.baseUrl"

        /**
         * The API's base address: the system property appcenterclient.api.baseUrl when set, so the
         * app can talk to another server such as the stand-in in stubs/.
         */
        val baseUrl: String
            get() = System.getProperty(BASE_URL_PROPERTY, "https://api.appcenter.ms/v0.1/")
    }
}
