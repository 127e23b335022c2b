/*
 * Runs the settings screen, where a switch sets app-wide night mode and stores the choice through
 * the injected CacheController. The switch starts checked if either the cached preference or the
 * current system configuration is night. Both checks run before the listener is attached, so
 * setting isChecked there does not save anything. A logout button opens the logout web page
 * through a view intent, or shows a toast when nothing can open it.
 */
package com.norrelin.appcenterclient

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.norrelin.appcenterclient.databinding.ActivitySettingsBinding
import com.norrelin.appcenterclient.viewmodel.SyncingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding

    private val cacheController: CacheController by inject()
    private val syncingViewModel: SyncingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (cacheController.isDarkModeEnabled()) {
            binding.darkThemeSwitch.isChecked = true
        }

        binding.appVersion.text = getString(R.string.app_version, BuildConfig.VERSION_NAME)

        // Masking uiMode keeps only the night bits; an undefined night state matches neither
        // branch and leaves the switch as set above.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> binding.darkThemeSwitch.isChecked = true
            Configuration.UI_MODE_NIGHT_NO -> {}
        }

        // setDefaultNightMode applies to every AppCompat activity, not just this one, and the
        // chosen value is persisted for later launches.
        binding.darkThemeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            cacheController.saveDarkModeEnabled(isChecked)
        }

        binding.leftButton.setOnClickListener {
            finish()
        }

        binding.logoutButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://appcenter.ms/logout?tester=1")

            // resolveActivity returns null when no installed app handles the view intent, and
            // startActivity would throw in that case.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else
                Toast.makeText(
                    this@SettingsActivity,
                    getString(R.string.activity_resolve_error),
                    Toast.LENGTH_LONG
                ).show()
        }
    }
}
