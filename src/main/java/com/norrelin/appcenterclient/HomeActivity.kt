/*
 * Shows the home screen with the list of apps and opens the releases screen for a tapped app.
 * onCreate registers the observer on the view model's apps before calling loadApps, so the loading
 * state reaches the UI. Loading shows the shimmer, Success fills the list, and Failure shows the
 * empty state. A greeting appears only when a username is cached.
 */
package com.norrelin.appcenterclient

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.norrelin.appcenterclient.adapters.AppsAdapter
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.databinding.ActivityHomeBinding
import com.norrelin.appcenterclient.ext.firstPart
import com.norrelin.appcenterclient.ext.goToActivity
import com.norrelin.appcenterclient.utils.DividerItemDecoration
import com.norrelin.appcenterclient.viewmodel.HomeViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivity : AppCompatActivity(), AppsAdapter.OnItemClick<AppModel> {

    private lateinit var binding: ActivityHomeBinding
    /**
     * Koin creates the view model lazily, on first use in onCreate.
     */
    private val homeViewModel by viewModel<HomeViewModel>()
    private val cacheController by inject<CacheController>()

    private var appsAdapter: AppsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Failure prints the stack trace and shows the empty state.
        homeViewModel.apps.observe(this, Observer {
            // The when statement maps each Resource state to one UI state; an empty success list
            // gives the same empty state as a failure.
            when (it) {
                is Resource.Loading -> showShimmer(true)
                is Resource.Success -> setAdapterItems(it.value)
                is Resource.Failure -> {
                    it.throwable.printStackTrace()
                    setAdapterItems(emptyList())
                }
            }
        })

        // Without a cached user the welcome and name views keep their layout text.
        cacheController.getUser()?.let {
            binding.welcome.text = getString(R.string.welcome)
            binding.userName.text = it.firstPart()
        }

        binding.settingsButton.setOnClickListener {
            goToActivity(SettingsActivity::class, null, false, false, false)
        }

        setupRecyclerView()
        homeViewModel.loadApps()
    }

    private fun setupRecyclerView() {
        // The adapter is created once with no items and this activity as its click handler;
        // setAdapterItems fills it later.
        if (appsAdapter == null)
            appsAdapter = AppsAdapter(emptyList(), this)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            val itemDecoration = DividerItemDecoration(this@HomeActivity, LinearLayoutManager.VERTICAL, false)
            // The double bang throws if the divider drawable cannot be loaded.
            itemDecoration.setDrawable(ContextCompat.getDrawable(this@HomeActivity, R.drawable.item_divider)!!)
            addItemDecoration(itemDecoration)
            adapter = appsAdapter
        }
    }

    private fun showShimmer(shouldShow: Boolean) {
        if (!shouldShow) {
            binding.shimmerContainer.hideShimmer()
            binding.shimmerContainer.visibility = View.GONE
        } else {
            binding.shimmerContainer.visibility = View.VISIBLE
            binding.shimmerContainer.showShimmer(true)
        }
    }

    private fun setAdapterItems(apps: List<AppModel>) {
        showShimmer(false)

        // The shimmer is hidden first, then the empty image and text are shown, and the list's
        // visibility is left unchanged.
        if (apps.isEmpty()) {
            binding.apply {
                emptyImg.visibility = View.VISIBLE
                emptyTxt.visibility = View.VISIBLE
            }
            return
        }

        // The list becomes visible only once there is at least one app to show.
        binding.recyclerView.visibility = View.VISIBLE
        appsAdapter?.setItems(apps)
    }

    /**
     * Passes the tapped AppModel to ReleasesActivity under the key "app".
     */
    override fun onClick(item: AppModel) {
        goToActivity(
                ReleasesActivity::class,
                mapOf("app" to item),
                false,
                false,
                false
        )
    }
}
