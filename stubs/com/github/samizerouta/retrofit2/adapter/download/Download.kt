/*
 * Stand-in for the Retrofit download call adapter, which no package registry serves. Own code
 * with only the members this app calls: a service method returning Download.Builder gets one,
 * start() runs the HTTP call on its own thread and streams the body into the file with progress,
 * and cancel() stops it.
 */
package com.github.samizerouta.retrofit2.adapter.download

import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

class Download private constructor(
        private val call: Call<ResponseBody>,
        private val file: File,
        private val listener: Listener
) {

    @Volatile
    var isCancelled = false
        private set

    interface Listener {
        /** contentLength is -1 when the server did not tell it. */
        fun onProgress(bytesRead: Long, contentLength: Long)
        fun onSuccess(file: File)
        fun onFailure(error: Throwable)
    }

    /**
     * Stops the transfer and deletes what was written. The listener hears nothing more.
     */
    fun cancel() {
        isCancelled = true
        call.cancel()
        file.delete()
    }

    private fun run() {
        try {
            val response = call.execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpException(response)
            val length = body.contentLength()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var total = 0L
                    while (!isCancelled) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        total += read
                        listener.onProgress(total, length)
                    }
                }
            }
            if (isCancelled) throw IOException("Canceled")
            listener.onSuccess(file)
        } catch (e: Exception) {
            if (isCancelled) file.delete() else listener.onFailure(e)
        }
    }

    class Builder internal constructor(private val call: Call<ResponseBody>) {
        private var file: File? = null
        private var listener: Listener? = null

        fun file(file: File) = apply { this.file = file }

        fun listener(listener: Listener) = apply { this.listener = listener }

        fun start(): Download {
            val download = Download(call, checkNotNull(file) { "file() not set" }, checkNotNull(listener) { "listener() not set" })
            Thread(download::run, "Download").start()
            return download
        }
    }
}
