/*
 * Adds the API's headers to each outgoing request when CacheController holds a token: a JSON
 * content type, a fixed user agent built from the device's Android release and model, a
 * request-source tag and the token itself. Without a token, the request goes out unchanged.
 */
package com.norrelin.appcenterclient.api

import android.os.Build
import com.norrelin.appcenterclient.CacheController
import okhttp3.Interceptor
import okhttp3.Response

class ApiInterceptor(private val cacheController: CacheController) : Interceptor {

    private val userAgent: String by lazy {
        "Hockey/Android (Version 2.1.1; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = cacheController.getToken()
        return if (token != null) {
            // header() replaces any earlier value of the same name rather than adding a second
            // one.
            val request = original.newBuilder().apply {
                header("Content-Type", "application/json")
                header("User-Agent", userAgent)
                header("internal-request-source", "appcenter-android")
                header("X-API-Token", token)
            }.build()
            chain.proceed(request)
        } else {
            chain.proceed(original)
        }
    }
}
