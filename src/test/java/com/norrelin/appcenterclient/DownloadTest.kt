/*
 * Drives the download button of the Releases and release detail screens against the server's
 * sample data: download, install, stop, failure, open and forced uninstall. Installed versions are
 * faked through the shadow package manager, and package broadcasts make the screen recompute its
 * button. The installer and uninstaller never run. The test takes the intent the screen started
 * and feeds a result back with receiveResult. slowDownload serves the APK from a named pipe, so a
 * download stays open until the test writes bytes into it.
 */
package com.norrelin.appcenterclient

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import java.io.File
import java.nio.file.Files
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DownloadTest : AppTest() {

    private val weather = "com.norrelin.weather"
    /**
     * Where the latest build's download lands; tests check that it exists, and that it is gone
     * after an install, a failed install or a stop.
     */
    private val apk get() = File(app.filesDir, "weather-3.apk")

    private fun button(activity: Activity) = activity.findViewById<MaterialButton>(R.id.downloadButton)

    /**
     * Marks the package as installed with this version code. The tests show the pattern: the same
     * version as the release gives Open, and a newer one gives the uninstall prompt.
     */
    private fun install(version: Int) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = weather
        versionCode = version
    })

    /**
     * Package broadcasts carry a package: URI, and the screen's receiver recomputes the button
     * when it gets one.
     */
    private fun broadcast(action: String) = app.sendBroadcast(Intent(action, Uri.parse("package:$weather")))

    /** The next screen that the activity asked for, the installer or uninstaller. */
    private fun nextScreen(activity: Activity): Intent {
        // The installer starts only after the background download ends, so the main looper has to
        // run until a start is recorded.
        waitFor("the next screen") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Lets a download from the pipe go on with the given bytes, whenever the server reads it. */
    private fun release(pipe: File, size: Int) = thread(isDaemon = true) { pipe.outputStream().use { it.write(ByteArray(size)) } }

    /** Serves the latest APK from a pipe, so the download runs until the test writes to it. */
    private fun slowDownload(): File {
        val dir = Files.createTempDirectory("data").toFile()
        File("stubs/sample-data").copyRecursively(dir)
        val pipe = File(dir, "weather-3.apk").apply { delete() }
        // A reader of a FIFO blocks until a writer opens it and reaches the end once the writer
        // closes. This holds the server's response open until release writes.
        ProcessBuilder("mkfifo", pipe.path).start().waitFor()
        // serve points the base URL property at a new server on the copied data.
        server.stop()
        serve(dir)
        return pipe
    }

    @Test
    fun downloadsAndInstallsTheLatestRelease() {
        val releases = openReleases(0)
        val button = button(releases)
        assertEquals("Download", button.text)
        button.performClick()
        // Stop shows at once, before any byte arrives.
        assertEquals("Stop", button.text)

        val install = nextScreen(releases)
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        // The installer gets a content URI from the FileProvider under the files root, not a file
        // path.
        assertEquals("content://com.norrelin.appcenterclient.provider/files/weather-3.apk", install.data.toString())
        // The file is already complete when the installer is asked for.
        assertEquals(64000, apk.length())
        val progress = releases.findViewById<ProgressBar>(R.id.progressBar)
        // Progress is posted only when the whole percentage changes, so the wait ends when the
        // last update, 100 percent, reaches the bar.
        waitFor("the progress") { progress.progress == progress.max }

        install(3)
        // RESULT_OK parses to true, and the screen then deletes the downloaded APK.
        shadowOf(releases).receiveResult(install, Activity.RESULT_OK, null)
        assertFalse(apk.exists())
        // The button turns to Open only after the added-package broadcast, not on the install
        // result itself.
        broadcast(Intent.ACTION_PACKAGE_ADDED)
        waitFor("open") { button.text == "Open" }
    }

    @Test
    fun aFailedInstallRestoresTheButtonAndDeletesTheFile() {
        val releases = openReleases(0)
        button(releases).performClick()
        // RESULT_CANCELED parses to false, which resets the button and removes the file.
        shadowOf(releases).receiveResult(nextScreen(releases), Activity.RESULT_CANCELED, null)
        assertEquals("Download", button(releases).text)
        assertFalse(apk.exists())
    }

    @Test
    fun aFailedDownloadRestoresTheButton() {
        val releases = openReleases(0)
        // With no server, the download fails, and its error callback restores the button and hides
        // the progress bar.
        server.stop()
        button(releases).performClick()
        waitFor("download") { button(releases).text == "Download" }
        assertEquals(View.INVISIBLE, releases.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun theInstallPromptBeforeAndroidNStartsFromTheApplication() {
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.M)
        try {
            ApkInstaller().promptInstall(app, apk.path)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("file://${apk.path}", install.dataString)
        assertEquals(ApkInstaller.APK_MIME_TYPE, install.type)
    }

    @Test
    fun stopCancelsTheDownload() {
        val pipe = slowDownload()
        val releases = openReleases(0)
        button(releases).performClick()
        // The second click hits Stop. It cancels the download, which deletes the file and drops
        // any later callbacks.
        button(releases).performClick()
        assertEquals("Download", button(releases).text)
        // Writing into the pipe lets the server finish the response. The file still goes, and no
        // installer is started, because delivery is cut off after the cancel.
        release(pipe, 100)
        waitFor("the file to go") { !apk.exists() }
        assertNull(shadowOf(releases).peekNextStartedActivity())
    }

    @Test
    fun packageChangesRecomputeTheButtonOnlyWhenNoDownloadRuns() {
        val pipe = slowDownload()
        val releases = openReleases(0)
        button(releases).performClick()
        // A package change during a running download must leave Stop alone.
        install(3)
        broadcast(Intent.ACTION_PACKAGE_REPLACED)
        waitFor { true }
        assertEquals("Stop", button(releases).text)

        // 1000 bytes finish the download, and nextScreen consumes the installer intent. The next
        // broadcast then finds version 3 installed, equal to the release, and shows Open.
        release(pipe, 1000)
        nextScreen(releases)
        broadcast(Intent.ACTION_PACKAGE_REPLACED)
        waitFor("open") { button(releases).text == "Open" }

        val receivers = shadowOf(app).registeredReceivers.size
        controllers.getValue(releases).destroy()
        // Destroying the screen unregisters exactly one package receiver.
        assertEquals(receivers - 1, shadowOf(app).registeredReceivers.size)
    }

    @Test
    fun aReleaseWithoutDownloadUrlDoesNothing() {
        // Row 1 of the previous releases; the test relies on that release having no download URL,
        // so a click leaves the button as it was.
        val detail = openDetail(openReleases(0), 1)
        button(detail).performClick()
        assertEquals("Download", button(detail).text)
    }

    @Test
    fun openLaunchesTheInstalledVersion() {
        install(3)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(weather)
        // Without a resolvable launcher activity, the package manager would give Open no intent to
        // start.
        addActivity(launcher, weather, "$weather.Main")
        val releases = openReleases(0)
        assertEquals("Open", button(releases).text)
        button(releases).performClick()
        assertEquals(weather, shadowOf(releases).nextStartedActivity.component?.packageName)
    }

    @Test
    fun forceUpdateOnDetailUninstallsThenDownloads() {
        install(3)
        val detail = openDetail(openReleases(0), 0)
        // Installed version 3 is newer than this release's 2, so the button takes the force color.
        assertEquals(ContextCompat.getColor(app, R.color.forceButtonColor), button(detail).currentTextColor)
        button(detail).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The message is filled with the installed version 3 and the release's version 2.
        assertEquals(app.getString(R.string.need_to_uninstall, 3, 2), shadowOf(dialog).message)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()

        val uninstall = nextScreen(detail)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.action)
        assertEquals("package:$weather", uninstall.dataString)
        // The package is removed before the result arrives, so the screen then sees it gone.
        shadowOf(app.packageManager).deletePackage(weather)
        shadowOf(detail).receiveResult(uninstall, Activity.RESULT_OK, null)
        assertEquals("Stop", button(detail).text)
        // After the uninstall, the detail screen downloads at once and starts the installer on
        // version 2's APK.
        assertTrue(nextScreen(detail).data.toString().endsWith("/weather-2.apk"))
    }

    @Test
    fun forceUpdateOnReleasesUninstallsThenOffersTheDownload() {
        install(5)
        val releases = openReleases(0)
        button(releases).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        val uninstall = nextScreen(releases)
        // The Releases screen asks with ACTION_DELETE, the detail screen with
        // ACTION_UNINSTALL_PACKAGE; here no result is fed back, and the removal broadcast alone
        // resets the button.
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:$weather", uninstall.dataString)

        shadowOf(app.packageManager).deletePackage(weather)
        broadcast(Intent.ACTION_PACKAGE_REMOVED)
        // Waits on the color, since it is what separates the plain download state from the forced
        // one.
        waitFor("download") { button(releases).currentTextColor == ContextCompat.getColor(app, R.color.downloadButtonColor) }
        assertEquals("Download", button(releases).text)
    }
}
