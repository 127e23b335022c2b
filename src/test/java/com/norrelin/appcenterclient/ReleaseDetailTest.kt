/*
 * Checks the release detail screen, reached from the first row of previous releases: name,
 * version, minimum Android version and notes of that release. It also checks that the release
 * group stays hidden when loading fails. A screen started without an app or without a releaseId
 * finishes at once.
 */
package com.norrelin.appcenterclient

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.api.models.OwnerModel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReleaseDetailTest : AppTest() {

    @Test
    fun showsTheChosenRelease() {
        val detail = openDetail(openReleases(0), 0)
        assertEquals("Weather", detail.findViewById<TextView>(R.id.appName).text)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.groupRelease).visibility)
        // Row 0 of the previous releases is version 1.1 (2), not the latest 1.2 (3).
        assertEquals("1.1 (2)", detail.findViewById<TextView>(R.id.releaseName).text)
        assertEquals("Minimum Android version: 5.0", detail.findViewById<TextView>(R.id.releaseInfo).text)
        assertEquals("Fixes the wind arrows.", detail.findViewById<TextView>(R.id.releaseNotesContent).text.toString())
    }

    @Test
    fun hidesTheShimmerWhenTheReleaseCannotLoad() {
        val releases = openReleases(0)
        // Stopped after Releases has loaded, so only the detail request fails; openRow still waits
        // for the shimmer to go.
        server.stop()
        val detail = openDetail(releases, 0)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.groupRelease).visibility)
    }

    @Test
    fun finishesWithoutAppOrReleaseId() {
        // Built by hand, so the intent can carry an app without a releaseId.
        val app = AppModel("a1", "Weather", "weather", null, null, OwnerModel("o1", "Norrelin", "norrelin", "org"), Date(), null)
        val noId = Intent(this.app, ReleaseDetailActivity::class.java).putExtra("app", app)
        val noApp = Intent(this.app, ReleaseDetailActivity::class.java).putExtra("releaseId", 2)
        for (intent in listOf(noId, noApp)) {
            // setup runs onCreate, and isFinishing shows the screen called finish when an extra
            // was missing.
            assertTrue(Robolectric.buildActivity(ReleaseDetailActivity::class.java, intent).setup().get().isFinishing)
        }
    }
}
