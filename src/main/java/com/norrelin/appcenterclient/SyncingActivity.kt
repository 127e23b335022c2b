/*
 * Handles deep-link intents that come back from web login or sign-out, then routes the user
 * onward. A login link's token query parameter is saved through SyncingViewModel and a user sync
 * starts. Once the observed user LiveData reports success or failure, this activity finishes and
 * opens HomeActivity. A sign-out link logs the user out and navigates to LoginActivity. Intents
 * without a scheme or data are ignored.
 */
package com.norrelin.appcenterclient

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.norrelin.appcenterclient.databinding.ActivitySyncingBinding
import com.norrelin.appcenterclient.ext.goToActivity
import com.norrelin.appcenterclient.viewmodel.SyncingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SyncingActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySyncingBinding

    private val syncingViewModel: SyncingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySyncingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkIntent(intent)

        // Either outcome leads home; only Loading keeps this screen showing.
        syncingViewModel.user.observe(this) { userResponse ->
            when (userResponse) {
                is Resource.Success,
                is Resource.Failure -> {
                    finish()
                    startActivity(Intent(this@SyncingActivity, HomeActivity::class.java))
                }
                is Resource.Loading -> {}
            }
        }
    }

    private fun checkIntent(intent: Intent?) {
        intent?.let {
            if (it.scheme != null) {
                it.data?.let { uri ->
                    Log.d(TAG, "Intent received for scheme: " + it.scheme)
                    // Query parameters may carry the login token, so they are left out of the log
                    Log.d(TAG, "Intent received data: ${uri.buildUpon().clearQuery().build()}")
                }
                extractAndSaveToken(it)
            }
        }
    }

    private fun extractAndSaveToken(intent: Intent) {
        val uri = intent.data
        uri?.let {
            // The host picks the action: a link with host login and the query ?token=abc saves
            // abc, and any other host does nothing.
            when (uri.host) {
                "login" -> {
                    // getQueryParameter returns null when the parameter is absent, and that null
                    // is passed on unchanged.
                    val token = uri.getQueryParameter("token")
                    syncingViewModel.saveToken(token)
                    syncingViewModel.syncUser()
                }
                "sign-out" -> {
                    syncingViewModel.logoutUser()
                    goToActivity(LoginActivity::class, null, true, true, true)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SyncingActivity"
    }
}
