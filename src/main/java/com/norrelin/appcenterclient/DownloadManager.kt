package com.norrelin.appcenterclient

import android.os.Handler
import android.os.Looper
import com.github.samizerouta.retrofit2.adapter.download.Download
import com.norrelin.appcenterclient.api.ApiClient
import java.io.File

/**
 * Downloads builds through the download service. The listener is called on the main thread.
 */
class DownloadManager(private val apiClient: ApiClient) {

    private val mainThread = Handler(Looper.getMainLooper())

    interface ProgressListener {
        /** Progress in percent. */
        fun onProgress(progress: Int)
        fun onCompleted(file: File)
        fun onError(error: Throwable)
    }

    /**
     * Streams the build at url into file. The returned Download cancels it: the listener then hears
     * nothing more, and the file is deleted.
     */
    fun downloadFile(url: String, file: File, listener: ProgressListener): Download {
        var lastPercent = -1
        lateinit var download: Download
        // Delivers on the main thread, where cancel() is called too, so the listener hears nothing
        // after a cancel.
        fun deliver(callback: () -> Unit) = mainThread.post { if (!download.isCancelled) callback() }
        download = apiClient.downloadService.downloadBuild(url)
                .file(file)
                .listener(object : Download.Listener {
                    override fun onProgress(bytesRead: Long, contentLength: Long) {
                        if (contentLength <= 0) return
                        val percent = (bytesRead * 100 / contentLength).toInt()
                        if (percent != lastPercent) {
                            lastPercent = percent
                            deliver { listener.onProgress(percent) }
                        }
                    }

                    override fun onSuccess(file: File) {
                        deliver { listener.onCompleted(file) }
                    }

                    override fun onFailure(error: Throwable) {
                        deliver { listener.onError(error) }
                    }
                })
                .start()
        return download
    }
}
