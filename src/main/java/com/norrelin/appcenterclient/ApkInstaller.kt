/*
 * Starts the system installer for a package file, checks which version of a package is installed,
 * launches an app or opens the system uninstall screen. The class keeps no state, so each call
 * stands alone and needs only a Context that can start activities. promptInstall picks its data
 * URI by platform level: from API 24 a FileProvider content URI with a read grant, below that a
 * plain file URI with the package MIME type.
 */
package com.norrelin.appcenterclient

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File

class ApkInstaller {

    fun promptInstall(context: Context, filePath: String) {
        val fromFile = Uri.parse(FILE_BASE_PATH + filePath)
        val install: Intent

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the application id plus ".provider" and must match a declared
            // FileProvider whose paths cover the file, or getUriForFile throws
            // IllegalArgumentException.
            val contentUri = FileProvider.getUriForFile(
                    context,
                    BuildConfig.APPLICATION_ID + PROVIDER_PATH,
                    File(filePath)
            )
            install = Intent(Intent.ACTION_VIEW)
            // Without this grant the installer activity could not open the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK lets a non-activity Context start the installer.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            install.data = contentUri
            context.startActivity(install)
        } else {
            install = Intent(Intent.ACTION_VIEW)
            // Plain assignment replaces any earlier flags instead of adding to them.
            install.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            install.setDataAndType(fromFile, APK_MIME_TYPE)
            context.startActivity(install)
        }
    }

    /**
     * True only on an exact version match; a missing package or any other lookup exception gives
     * false.
     */
    fun isAppInstalled(context: Context, appId: String, versionCode: Int): Boolean {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(appId, 0)
            Log.d("ApkInstaller", "Version installed is " + packageInfo.versionCode)
            if (packageInfo.versionCode == versionCode) {
                Log.d("ApkInstaller", "Version " + versionCode + " is installed on the system.")
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns whatever version is installed, not just a match; the versionCode argument only
     * appears in the log, and null means the lookup threw.
     */
    fun getAppInstalled(context: Context, appId: String, versionCode: Int): Int? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(appId, 0)
            Log.d("ApkInstaller", "Version installed is " + packageInfo.versionCode)
            Log.d("ApkInstaller", "Version " + versionCode + " is installed on the system.")
            packageInfo.versionCode
        } catch (e: Exception) {
            null
        }
    }

    /**
     * False when the id is null or the package has no launcher intent.
     */
    fun launchApp(context: Context, appId: String?): Boolean {
        if (appId == null) return false
        val launchIntent = context.packageManager.getLaunchIntentForPackage(appId)
        return if (launchIntent != null) {
            context.startActivity(launchIntent)
            true
        } else false
    }

    fun uninstallApp(context: Context, appId: String) {
        val uninstallIntent = Intent(Intent.ACTION_DELETE)
        // The "package:" URI names the app the system delete screen should offer to remove.
        uninstallIntent.data = Uri.parse("package:$appId")
        context.startActivity(uninstallIntent)
    }

    companion object {
        const val APK_MIME_TYPE = "application/vnd.android.package-archive"
        const val FILE_BASE_PATH = "file://"
        const val PROVIDER_PATH = ".provider"
    }
}
