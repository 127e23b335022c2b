package com.norrelin.appcenterclient.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import com.norrelin.appcenterclient.ApkInstaller
import com.norrelin.appcenterclient.BuildConfig
import java.io.File

/**
 * Opens the package installer on the APK at the given path, shared through the FileProvider.
 * The result is true when the package was installed.
 */
class InstallAppContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        val uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ApkInstaller.PROVIDER_PATH, File(input))
        @Suppress("DEPRECATION")
        return Intent(Intent.ACTION_INSTALL_PACKAGE, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                .putExtra(Intent.EXTRA_RETURN_RESULT, true)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
