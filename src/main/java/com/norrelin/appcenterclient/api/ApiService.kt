/*
 * Declares the Retrofit endpoints, relative to the base address: the tester's app list, an app's
 * releases, a release by id or the latest one, the current user, a token fetched from a given URL
 * and a streamed build download. Each JSON call returns an Rx Single that emits the parsed body
 * once or fails.
 */
package com.norrelin.appcenterclient.api

import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.api.models.AppReleaseDetailModel
import com.norrelin.appcenterclient.api.models.AppReleaseModel
import com.norrelin.appcenterclient.api.models.User
import com.github.samizerouta.retrofit2.adapter.download.Download
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Keeps Kotlin generics such as List<AppModel> from compiling to wildcard types, which Retrofit
 * rejects in return types.
 */
@JvmSuppressWildcards
interface ApiService {

    @GET("tester/apps/")
    fun getApps(): Single<List<AppModel>>

    @GET("apps/{owner_name}/{app_name}/releases?scope=tester")
    fun getReleases(
            @Path("owner_name") ownerName: String,
            @Path("app_name") appName: String
    ): Single<List<AppReleaseModel>>

    @GET("apps/{owner_name}/{app_name}/releases/latest")
    fun getLatestRelease(@Path("owner_name") ownerName: String,
                         @Path("app_name") appName: String): Single<AppReleaseDetailModel>

    @GET("apps/{owner_name}/{app_name}/releases/{release_id}")
    fun getRelease(@Path("owner_name") ownerName: String,
                   @Path("app_name") appName: String,
                   @Path("release_id") releaseId: String): Single<AppReleaseDetailModel>

    @Streaming
    @GET
    fun downloadBuild(@Url url: String): Download.Builder

    @GET
    fun getToken(@Url url: String): Single<AuthToken>

    @GET("user")
    fun getUser(): Single<User>
}
