/*
 * Drives the download button of a release view: it compares the release's version with the
 * installed one to pick a button state, draws that state on the bound views, and reacts to taps by
 * downloading, stopping, opening the app or asking to uninstall. updateButtonState and the click
 * listener share the state fields, so a refresh that arrives while a download runs leaves the
 * button on DOWNLOADING. The download callbacks reset those fields before passing progress,
 * completion and errors on to the caller's listener.
 */
package com.norrelin.appcenterclient

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.norrelin.appcenterclient.api.models.AppReleaseDetailModel
import com.norrelin.appcenterclient.databinding.ViewReleaseBinding
import com.norrelin.appcenterclient.ext.setMaxProgress
import com.github.samizerouta.retrofit2.adapter.download.Download
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

/**
 * Koin injects the collaborators. context supplies strings, colors and the download file location,
 * and the uninstall choice is handed to uninstallHandler.
 */
class LatestReleasePresenter(private val context: Context, private val binding: ViewReleaseBinding, private val uninstallHandler: UninstallHandler) :
    KoinComponent {

    private val apkHelper: ApkInstaller by inject()
    private val fileManager: FileManager by inject()
    private val downloadManager: DownloadManager by inject()

    /**
     * The click listener reads this to pick an action. It stays null until a state has been set,
     * and until then a tap does nothing.
     */
    var downloadButtonState: DownloadButtonState? = null
    /**
     * Handle of the running download, kept so a tap on stop can cancel it. The completion and
     * error callbacks clear it.
     */
    private var downloadCall: Download? = null
    /**
     * Versions from the last check that found the app installed, shown in the uninstall dialog
     * message. A later check that finds nothing installed does not reset them.
     */
    private var lastInstalledVersion: Int? = null
    private var lastDesiredVersion: Int? = null
    /**
     * Null means no download runs here (none started, or the last one failed or was stopped), false
     * means one is running, and true means one finished.
     */
    private var isDownloadCompleted: Boolean? = null

    enum class DownloadButtonState {
        DOWNLOADING,
        CAN_DOWNLOAD,
        CAN_OPEN_APP,
        NEED_TO_UNINSTALL_CURRENT_BUILD,
    }

    /**
     * Compares the release with the installed app. With 12 installed and release 12, the app can
     * be opened. With release 10, the newer build must be uninstalled first. With release 15, or
     * nothing installed, it can be downloaded. A null appId skips the check.
     */
    private fun computeLatestReleaseDownloadButtonState(appId: String?, version: Int): DownloadButtonState {
        Log.d("LatestReleasePresenter", "computeLatestReleaseDownloadButtonState appId: $appId, version: $version")
        if (appId == null) return DownloadButtonState.CAN_DOWNLOAD
        apkHelper.getAppInstalled(context, appId, version)?.let { installedVersion ->
            Log.d("LatestReleasePresenter", "installedVersion is $installedVersion")
            lastInstalledVersion = installedVersion
            lastDesiredVersion = version
            return when {
                installedVersion == version -> DownloadButtonState.CAN_OPEN_APP
                version < installedVersion -> DownloadButtonState.NEED_TO_UNINSTALL_CURRENT_BUILD
                else -> DownloadButtonState.CAN_DOWNLOAD
            }
        } ?: run {
            // no version of the app is installed
            return DownloadButtonState.CAN_DOWNLOAD
        }
    }

    /**
     * Every branch resets the progress bar to zero. Only DOWNLOADING shows it, sets its maximum to
     * 100 and turns the button into a stop button. NEED_TO_UNINSTALL_CURRENT_BUILD keeps the
     * download label but uses its own color.
     */
    private fun setLatestDownloadButtonState(state: DownloadButtonState) {
        downloadButtonState = state
        Log.d("LatestReleasePresenter", "Changing button state to $state")
        when (state) {
            DownloadButtonState.CAN_DOWNLOAD -> {
                binding.progressBar.visibility = View.INVISIBLE
                binding.progressBar.progress = 0
                binding.downloadButton.text = context.getString(R.string.download)
                binding.downloadButton.setTextColor(ContextCompat.getColor(context, R.color.downloadButtonColor))
                binding.downloadButton.setStrokeColorResource(R.color.downloadButtonColor)
            }
            DownloadButtonState.DOWNLOADING -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = 0
                binding.progressBar.setMaxProgress(100)
                binding.downloadButton.text = context.getString(R.string.stop)
                binding.downloadButton.setTextColor(ContextCompat.getColor(context, R.color.redButtonColor))
                binding.downloadButton.setStrokeColorResource(R.color.redButtonColor)
            }
            DownloadButtonState.NEED_TO_UNINSTALL_CURRENT_BUILD -> {
                binding.progressBar.visibility = View.INVISIBLE
                binding.progressBar.progress = 0
                binding.downloadButton.text = context.getString(R.string.download)
                binding.downloadButton.setTextColor(ContextCompat.getColor(context, R.color.forceButtonColor))
                binding.downloadButton.setStrokeColorResource(R.color.forceButtonColor)
            }
            DownloadButtonState.CAN_OPEN_APP -> {
                binding.progressBar.visibility = View.INVISIBLE
                binding.progressBar.progress = 0
                binding.downloadButton.text = context.getString(R.string.open)
                binding.downloadButton.setTextColor(ContextCompat.getColor(context, R.color.uninstallButtonColor))
                binding.downloadButton.setStrokeColorResource(R.color.uninstallButtonColor)
            }
        }
    }

    fun updateButtonState(detail: AppReleaseDetailModel) {
        // This is skipped while a download runs (false), so a refresh does not overwrite the
        // DOWNLOADING state. The version string goes through toInt, which throws on a non-numeric
        // value.
        if (isDownloadCompleted == null || isDownloadCompleted == true) {
            setLatestDownloadButtonState(computeLatestReleaseDownloadButtonState(detail.bundleIdentifier, detail.version.toInt()))
        }
    }

    fun setOnButtonClickListener(context: Context, detail: AppReleaseDetailModel, progressListener: DownloadManager.ProgressListener) {
        binding.downloadButton.setOnClickListener {
            // The action depends on the state at the moment of the tap, not on the state when the
            // listener was set.
            if (downloadButtonState == DownloadButtonState.NEED_TO_UNINSTALL_CURRENT_BUILD) {
                showDialog(context, detail.bundleIdentifier, lastInstalledVersion, lastDesiredVersion)
            } else if (downloadButtonState == DownloadButtonState.CAN_DOWNLOAD) {
                // Without a download URL the tap is ignored and the state stays CAN_DOWNLOAD.
                if (detail.downloadUrl != null)
                    startDownload(detail, progressListener)
            } else if (downloadButtonState == DownloadButtonState.CAN_OPEN_APP) {
                if (apkHelper.launchApp(context, detail.bundleIdentifier)) {
                    Log.d("ReleaseActivity", "App started")
                } else {
                    Log.d("ReleaseActivity", "Failed to start app")
                }
            } else if (downloadButtonState == DownloadButtonState.DOWNLOADING) {
                // Stopping clears the flag before recomputing, so the button goes back to what is
                // installed instead of staying on stop.
                downloadCall?.cancel()
                isDownloadCompleted = null
                setLatestDownloadButtonState(computeLatestReleaseDownloadButtonState(detail.bundleIdentifier, detail.version.toInt()))
            }
        }
    }

    fun startDownload(detail: AppReleaseDetailModel, progressListener: DownloadManager.ProgressListener): Boolean {
        // Returns false without touching any state when there is no URL. Otherwise it marks the
        // download as running before it starts, so the button shows stop at once.
        if (detail.downloadUrl == null) return false
        isDownloadCompleted = false
        setLatestDownloadButtonState(DownloadButtonState.DOWNLOADING)
        // The output file is named from the app name and version, so app Foo at version 3 gives
        // Foo-3.apk.
        downloadCall = downloadManager.downloadFile(detail.downloadUrl, fileManager.getDownloadFileOutput(context, "${detail.appName}-${detail.version}.apk"),
            object : DownloadManager.ProgressListener {
                override fun onProgress(progress: Int) {
                    progressListener.onProgress(progress)
                }

                override fun onCompleted(file: File) {
                    downloadCall = null
                    // The button stays on DOWNLOADING here. The next updateButtonState call,
                    // allowed once this flag is true, recomputes it.
                    isDownloadCompleted = true
                    progressListener.onCompleted(file)
                }

                // The button goes back to what is installed, and later refreshes recompute it.
                override fun onError(error: Throwable) {
                    downloadCall = null
                    isDownloadCompleted = null
                    updateButtonState(detail)
                    progressListener.onError(error)
                }
            })
        return true
    }

    /**
     * version and desiredVersion are formatted into the message. The dialog cannot be closed by
     * back or by an outside tap, so only its buttons close it.
     */
    private fun showDialog(context: Context, appId: String?, version: Int?, desiredVersion: Int?) {
        fun listener(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    if (appId != null) {
                        uninstallHandler.onUninstall(appId)
                        dialog.dismiss()
                    }
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                }
            }
        }

        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.need_to_uninstall, version, desiredVersion))
            .setPositiveButton(context.getString(R.string.force_update), ::listener)
            .setNegativeButton(context.getString(R.string.cancel), ::listener)
            .setCancelable(false)
            .show()
    }

    /**
     * The host implements this to carry out the uninstall chosen in the dialog.
     */
    interface UninstallHandler {
        fun onUninstall(appId: String)
    }

}
