/*
 * Declares one streamed GET of a full URL whose body is read as it arrives; ApiClient builds it on
 * the Retrofit instance without the shared client.
 */
package com.norrelin.appcenterclient.api

import com.github.samizerouta.retrofit2.adapter.download.Download
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

@JvmSuppressWildcards
interface DownloadService {

    @Streaming
    @GET
    fun downloadBuild(@Url url: String): Download.Builder
}
