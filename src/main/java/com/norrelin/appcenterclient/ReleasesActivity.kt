/*
 * Shows one app's releases. It reads the AppModel passed in the launching intent, fills the
 * header, asks AppViewModel to load releases and renders each result from LiveData observers. The
 * latest release goes to LatestReleasePresenter, whose button starts a download. Progress and the
 * finished file flow back through the view model, and the file is then handed to an
 * install-contract launcher. Package broadcasts and failed installs both refresh the button from
 * the stored latest release. Older releases fill the RecyclerView, and tapping one opens
 * ReleaseDetailActivity.
 */
package com.norrelin.appcenterclient

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrelin.appcenterclient.adapters.AppsReleasesAdapter
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.api.models.AppReleaseModel
import com.norrelin.appcenterclient.bc.PackageBroadcastReceiver
import com.norrelin.appcenterclient.contract.InstallAppContract
import com.norrelin.appcenterclient.databinding.ActivityReleasesBinding
import com.norrelin.appcenterclient.ext.goToActivity
import com.norrelin.appcenterclient.ext.setProgressAnimate
import com.norrelin.appcenterclient.utils.DateLocalizer
import com.norrelin.appcenterclient.utils.DividerItemDecoration
import com.norrelin.appcenterclient.viewmodel.AppViewModel
import com.norrelin.appcenterclient.viewmodel.ReleasesInformation
import io.noties.markwon.Markwon
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReleasesActivity : AppCompatActivity(), AppsReleasesAdapter.OnItemClick<AppReleaseModel>,
LatestReleasePresenter.UninstallHandler {

    private lateinit var binding: ActivityReleasesBinding
    private val appViewModel: AppViewModel by viewModel()
    private val markdown: Markwon by inject()
    private val apkHelper: ApkInstaller by inject()
    private val dateLocalizer: DateLocalizer by inject()
    private val fileManager: FileManager by inject()
    private var receiver: PackageBroadcastReceiver? = null

    private lateinit var appModel: AppModel

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. On a failed install the button is reset from the stored latest
     * release. In both outcomes the file last posted to shouldInstallBuild is deleted.
     */
    private val installLauncher =
        registerForActivityResult(InstallAppContract()) { isSuccessful ->
            if (!isSuccessful) {
                if (appViewModel.latestRelease != null) {
                    latestReleasePresenter.updateButtonState(appViewModel.latestRelease!!)
                } else {
                    Log.e("ReleasesActivity", "Error while trying to update state, no current release.")
                }
            }

            appViewModel.shouldInstallBuild.value?.let {
                fileManager.deleteDownloadFile(it.file.path)
            }
        }

    private var appsReleasesAdapter: AppsReleasesAdapter? = null

    /**
     * Lazy because binding is lateinit and only assigned in onCreate, so this must not be touched
     * before the inflate step.
     */
    private val latestReleasePresenter by lazy {
        LatestReleasePresenter(this, binding.latestReleaseView, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReleasesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or non-AppModel "app" extra finishes the activity and returns before any
        // observer or the receiver is set up, which leaves receiver null for onDestroy.
        appModel = intent.extras?.get("app") as? AppModel ?: run {
            finish()
            return
        }
        receiver = PackageBroadcastReceiver.register(this)
        with(appViewModel){
            releases.observe(this@ReleasesActivity) { rls ->
                when (rls) {
                    is Resource.Loading -> showShimmer(true)
                    is Resource.Success -> {
                        showReleases(rls.value)
                    }
                    is Resource.Failure -> {
                        rls.throwable.printStackTrace()
                        // A failure is drawn as information with no latest release, so the user
                        // sees the empty-state image and text.
                        showReleases(ReleasesInformation(null, emptyList()))
                    }
                }
            }

            downloadProgress.observe(this@ReleasesActivity) { progress ->
                binding.latestReleaseView.progressBar.setProgressAnimate(progress)
            }

            // Each posted file, coming from onCompleted below, launches the installer with that
            // file's path.
            shouldInstallBuild.observe(this@ReleasesActivity) { install ->
                installLauncher.launch(install.file.path)
            }
            // The event's value is not used; it only triggers a refresh of the button for the
            // stored latest release.
            packageEvent.observe(this@ReleasesActivity) {
                latestRelease?.let {
                    latestReleasePresenter.updateButtonState(it)
                }
            }
        }

        Glide.with(this)
            .load(appModel.iconUrl)
            .fallback(R.mipmap.ic_launcher)
            .into(binding.appIcon)

        binding.appName.text = appModel.displayName
        binding.appOrg.text = appModel.owner.displayName
        binding.appName.isSelected = true
        setupRecyclerView()

        appViewModel.loadReleases(appModel)
    }

    private fun setupRecyclerView() {
        // The adapter is created once with an empty list; rows arrive later through
        // setAdapterItems.
        if (appsReleasesAdapter == null) {
            appsReleasesAdapter = AppsReleasesAdapter(listOf(), this, dateLocalizer = dateLocalizer)
        }
        val dividerItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL, false).apply {
            setDrawable(ContextCompat.getDrawable(this@ReleasesActivity, R.drawable.item_divider)!!)
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = appsReleasesAdapter
    }

    private fun showShimmer(show: Boolean) {

        if (show) {
            binding.shimmerContainer.apply {
                visibility = View.VISIBLE
                showShimmer(true)
            }
        } else {
            binding.shimmerContainer.apply {
                hideShimmer()
                visibility = View.GONE
            }

        }
    }

    private fun setAdapterItems(items: List<AppReleaseModel>) {
        appsReleasesAdapter?.setItems(items)
    }

    private fun showReleases(info: ReleasesInformation) {
        Log.d("ReleasesActivity", "info is $info")
        showShimmer(false)
        // With no latest release, groupReleases keeps the visibility the layout gives it, and the
        // older releases are never handed to the adapter.
        if (info.latest == null) {
            binding.emptyImg.visibility = View.VISIBLE
            binding.emptyTxt.visibility = View.VISIBLE
        }

        info.latest?.let { lr ->
            latestReleasePresenter.updateButtonState(lr)
            binding.groupReleases.visibility = View.VISIBLE
            // For example, shortVersion "1.2" and version "45" give "1.2 (45)".
            binding.latestReleaseView.releaseName.text = "${lr.shortVersion} (${lr.version})"
            binding.latestReleaseView.releaseDate.text = dateLocalizer.format(lr.uploadedAt).toString()
            binding.latestReleaseView.releaseInfo.text =
                getString(R.string.min_android_version, lr.minOs)
            lr.releaseNotes.let { rn ->
                if (rn.isNullOrEmpty()) {
                    // Null or empty notes leave the notes view and the view-more link untouched.
                    return@let
                }
                binding.latestReleaseView.releaseNotesContent.apply {
                    // The notes are capped at seven lines, and the view-more link, which opens
                    // this release's detail screen, appears only when they run longer. The line
                    // count is known once the notes have been laid out.
                    maxLines = 7
                    markdown.setMarkdown(this, rn)
                    post {
                        if (lineCount > 7) {
                            with(binding.latestReleaseView) {
                                viewMore.visibility = View.VISIBLE
                                viewMore.setOnClickListener {
                                    navigateToDetail(lr.id)
                                }
                            }
                        }
                    }
                }
            }

            // The callbacks only post to the view model; the downloadProgress and
            // shouldInstallBuild observers in onCreate then update the progress bar and start the
            // install.
            latestReleasePresenter.setOnButtonClickListener(this,
                lr,
                object : DownloadManager.ProgressListener {
                    override fun onProgress(progress: Int) {
                        appViewModel.postDownloadProgress(progress)
                    }

                    override fun onCompleted(file: File) {
                        appViewModel.postShouldInstallBuild(file)
                    }

                    override fun onError(error: Throwable) {
                        error.printStackTrace()
                    }
                })
            // Older releases reach the list only inside this branch, that is, only when a latest
            // release exists.
            setAdapterItems(info.previousRelease)

        }
    }

    /**
     * A tapped row takes the same route to the detail screen as the view-more link.
     */
    override fun onClick(item: AppReleaseModel) {
        navigateToDetail(item.id)
    }

    private fun navigateToDetail(releaseId: Int) {
        // The detail screen gets the whole AppModel under "app" and the id under "releaseId". With
        // finish false, this activity stays on the back stack.
        val params: MutableMap<String, Any> =
            mutableMapOf("app" to appModel, "releaseId" to releaseId)
        goToActivity(
            clazz = ReleaseDetailActivity::class,
            params = params,
            finish = false,
            clearTop = false,
            clearTask = false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is null when onCreate returned early, so nothing is unregistered then.
        receiver?.let {
            unregisterReceiver(it)
        }
    }

    override fun onUninstall(appId: String) {
        // Called back by LatestReleasePresenter; the app id is passed straight through to the
        // injected ApkInstaller.
        apkHelper.uninstallApp(this, appId)
    }


}
