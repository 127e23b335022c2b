/*
 * Shows one app release: app and release id come from intent extras, the view model loads the
 * release detail, and its LiveData switches between shimmer, rendered release and failure.
 * Download callbacks go into the view model through progressListener and come back through
 * observers, which animate the progress bar and launch the install contract.
 * LatestReleasePresenter drives the action button and calls back onUninstall; a confirmed
 * uninstall restarts the download of appViewModel.latestRelease. binding must be assigned in
 * onCreate before the lazy presenter is first used.
 */
package com.norrelin.appcenterclient

import android.os.Bundle
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.api.models.AppReleaseDetailModel
import com.norrelin.appcenterclient.contract.InstallAppContract
import com.norrelin.appcenterclient.contract.UninstallAppContract
import com.norrelin.appcenterclient.databinding.ActivityReleaseDetailBinding
import com.norrelin.appcenterclient.ext.setProgressAnimate
import com.norrelin.appcenterclient.utils.DateLocalizer
import com.norrelin.appcenterclient.viewmodel.AppViewModel
import io.noties.markwon.Markwon
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity that show details about an app release.
 */
class ReleaseDetailActivity : AppCompatActivity(), LatestReleasePresenter.UninstallHandler {

    private val appViewModel: AppViewModel by viewModel()
    private val markdown: Markwon by inject()
    private val dateLocalizer: DateLocalizer by inject()
    private val fileManager: FileManager by inject()
    private lateinit var appModel: AppModel
    private var releaseId: Int? = null
    private lateinit var binding: ActivityReleaseDetailBinding

    /**
     * A confirmed uninstall re-downloads the latest release through the shared progressListener; a
     * cancelled one is only logged.
     */
    private val uninstallContract = registerForActivityResult(UninstallAppContract()) { uninstalled ->
        if (uninstalled) {
            if (appViewModel.latestRelease != null) {
                latestReleasePresenter.startDownload(appViewModel.latestRelease!!, progressListener)
            } else {
                Log.e("ReleaseDetailActivity", "Error while trying to start download, no current release.")
            }
        } else {
            Log.d("ReleaseDetailActivity", "User cancelled force update.")
        }
    }

    /**
     * A failed or cancelled install resets the button from latestRelease; either way the
     * downloaded file held in shouldInstallBuild is deleted afterwards.
     */
    private val installContract = registerForActivityResult(InstallAppContract()) { installed ->
        if (!installed) {
            if (appViewModel.latestRelease != null) {
                latestReleasePresenter.updateButtonState(appViewModel.latestRelease!!)
            } else {
                Log.e("ReleaseDetailActivity", "Error while trying to update state, no current release.")
            }
        }
        appViewModel.shouldInstallBuild.value?.let { fileManager.deleteDownloadFile(it.file.path) }
    }

    /**
     * Callbacks only post to the view model, and observers turn them into UI work. Errors are just
     * logged, so the bar keeps its last progress.
     */
    private val progressListener = object : DownloadManager.ProgressListener {
        override fun onProgress(progress: Int) {
            appViewModel.postDownloadProgress(progress)
        }

        override fun onCompleted(file: File) {
            appViewModel.postShouldInstallBuild(file)
        }

        override fun onError(error: Throwable) {
            error.printStackTrace()
            Log.e("ReleaseDetailActivity", "Error while downloading file")
        }
    }

    /**
     * Lazy because binding is lateinit: the first access must come after onCreate inflates it. The
     * activity is passed twice, the second time as the UninstallHandler.
     */
    private val latestReleasePresenter: LatestReleasePresenter by lazy {
        LatestReleasePresenter(this,  binding.viewRelease, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReleaseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing or wrongly typed extras turn into null through as?, so the activity finishes
        // without loading anything.
        val appModel = intent.extras?.get("app") as? AppModel
        val releaseId = intent.extras?.get("releaseId") as? Int

        if (appModel == null || releaseId == null) {
            finish()
            return
        }
        this.appModel = appModel
        this.releaseId = releaseId

        // Failure prints the trace and hides the shimmer, and the release views are not made
        // visible.
        appViewModel.releaseDetail.observe(this) { result ->
            when (result) {
                is Resource.Loading -> {
                    showShimmer(true)
                }
                is Resource.Success -> {
                    showRelease(result.value)
                }
                is Resource.Failure -> {
                    result.throwable.printStackTrace()
                    showShimmer(false)
                }
            }
        }

        appViewModel.downloadProgress.observe(this) { progress ->
            binding.viewRelease.progressBar.setProgressAnimate(progress)
        }

        // Each posted file launches the installer with its path.
        appViewModel.shouldInstallBuild.observe(this) {
            installContract.launch(it.file.path)
        }

        // Package changes refresh the button, but only once a latest release is known.
        appViewModel.packageEvent.observe(this) {
            appViewModel.latestRelease?.let { latestReleasePresenter.updateButtonState(it) }
        }

        // The load starts only after every observer is registered; the icon falls back to the
        // launcher mipmap when there is no URL.
        appViewModel.loadReleaseDetail(this.appModel, releaseId)
        Glide.with(this)
            .load(appModel.iconUrl)
            .fallback(R.mipmap.ic_launcher)
            .into(binding.appIcon)
        binding.appName.text = appModel.displayName
        binding.appOrg.text = appModel.owner.displayName
        // Selecting the name lets a marquee-ellipsized TextView scroll.
        binding.appName.isSelected = true
    }

    /**
     * Visibility and animation change together, so a hidden shimmer does not keep animating.
     */
    private fun showShimmer(show: Boolean) {
        if (!show) {
            binding.shimmerContainer.hideShimmer()
            binding.shimmerContainer.visibility = View.GONE
        } else {
            binding.shimmerContainer.visibility = View.VISIBLE
            binding.shimmerContainer.showShimmer(true)
        }
    }

    private fun showRelease(releaseDetailModel: AppReleaseDetailModel) {
        showShimmer(false)
        latestReleasePresenter.updateButtonState(releaseDetailModel)
        binding.groupRelease.visibility = View.VISIBLE
        // For example, shortVersion 1.2.0 with version 42 shows as "1.2.0 (42)".
        binding.viewRelease.releaseName.text = "${releaseDetailModel.shortVersion} (${releaseDetailModel.version})"
        binding.viewRelease.releaseDate.text = dateLocalizer.format(releaseDetailModel.uploadedAt).toString()
        binding.viewRelease.releaseInfo.text = getString(R.string.min_android_version, releaseDetailModel.minOs)
        // Null or empty notes leave the notes view as it was.
        releaseDetailModel.releaseNotes?.let {
            if (it.isNotEmpty()) {
                markdown.setMarkdown(binding.viewRelease.releaseNotesContent, it)
            }
        }
        // Rebound on every render, so a reload ties the click to the newest release.
        latestReleasePresenter.setOnButtonClickListener(
            this,
            releaseDetailModel,
            progressListener
        )
    }

    /**
     * The result comes back in uninstallContract.
     */
    override fun onUninstall(appId: String) {
        uninstallContract.launch(appId)
    }
}
