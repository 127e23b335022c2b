/*
 * Stand-in for the Retrofit download call adapter, which no package registry serves: adapts
 * service methods that return Download.Builder. See Download.kt.
 */
package com.github.samizerouta.retrofit2.adapter.download

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class DownloadCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Download.Builder::class.java) return null
        return object : CallAdapter<ResponseBody, Download.Builder> {
            override fun responseType(): Type = ResponseBody::class.java

            override fun adapt(call: Call<ResponseBody>) = Download.Builder(call)
        }
    }

    companion object {
        @JvmStatic
        fun create() = DownloadCallAdapterFactory()
    }
}
