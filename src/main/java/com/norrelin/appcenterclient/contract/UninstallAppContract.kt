package com.norrelin.appcenterclient.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks the system to uninstall the package with the given app id. The result is true when it was
 * removed.
 */
class UninstallAppContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        @Suppress("DEPRECATION")
        return Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:$input"))
                .putExtra(Intent.EXTRA_RETURN_RESULT, true)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
