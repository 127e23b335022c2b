/*
 * Checks the Releases screen against the sample data. The header shows the latest release:
 * version, upload date, minimum Android version and notes rendered from Markdown within 7 lines.
 * The list below holds the earlier releases, newest first. View more and each row open the detail
 * screen with the releaseId and the app. The empty state shows for an app without releases and
 * when the releases cannot load.
 */
package com.norrelin.appcenterclient

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.databinding.ItemAppReleaseBinding
import com.norrelin.appcenterclient.utils.DateLocalizer
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReleasesTest : AppTest() {

    /**
     * Parses the sample timestamp, offset included, and formats it with DateLocalizer as the
     * screen does, so the expectations follow the device's locale.
     */
    private fun date(text: String) = DateLocalizer(app).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(text)!!)

    @Test
    fun showsTheLatestReleaseAndThePreviousOnes() {
        val releases = openReleases(0)
        assertEquals("Weather", releases.findViewById<TextView>(R.id.appName).text)
        assertEquals("Norrelin", releases.findViewById<TextView>(R.id.appOrg).text)
        assertEquals(View.VISIBLE, releases.findViewById<View>(R.id.groupReleases).visibility)
        assertEquals("1.2 (3)", releases.findViewById<TextView>(R.id.releaseName).text)
        assertEquals(date("2024-03-02T10:15:30.000+0000"), releases.findViewById<TextView>(R.id.releaseDate).text)
        assertEquals("Minimum Android version: 6.0", releases.findViewById<TextView>(R.id.releaseInfo).text)
        val notes = releases.findViewById<TextView>(R.id.releaseNotesContent)
        // Long notes are cut to 7 lines in the header.
        assertEquals(7, notes.maxLines)
        // No raw ** markers: the notes are shown as rendered Markdown.
        assertFalse(notes.text.contains("**"))
        assertEquals(true, notes.text.contains("Radar map"))

        val list = releases.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the previous releases") { list.childCount == 2 }
        val rows = (0..1).map { ItemAppReleaseBinding.bind(list.getChildAt(it)) }
        // The latest release, 3, is left out of the list, which starts from 2.
        assertEquals(listOf("1.1 (2)", "1.0 (1)"), rows.map { it.appName.text.toString() })
        assertEquals("Uploaded on " + date("2024-02-12T09:00:00.000+0000"), rows[0].appDate.text)

        val viewMore = releases.findViewById<View>(R.id.viewMore)
        // View more shows up only after loading, so the test waits for it.
        waitFor("view more") { viewMore.visibility == View.VISIBLE }
        viewMore.performClick()
        val detail = shadowOf(releases).nextStartedActivity
        assertEquals(ReleaseDetailActivity::class.java.name, detail.component?.className)
        // View more opens the latest release, id 3.
        assertEquals(3, detail.extras?.get("releaseId"))

        list.getChildAt(1).performClick()
        val older = shadowOf(releases).nextStartedActivity
        // The second row is release 1, and the app travels along with it.
        assertEquals(1, older.extras?.get("releaseId"))
        assertEquals("weather", (older.extras?.get("app") as AppModel).name)
    }

    @Test
    fun showsTheEmptyStateWhenTheAppHasNoRelease() {
        // Row 1 of Home is Notes, which has no release in the sample data.
        val releases = openReleases(1)
        assertEquals(View.VISIBLE, releases.findViewById<View>(R.id.empty_img).visibility)
        assertEquals(View.VISIBLE, releases.findViewById<View>(R.id.empty_txt).visibility)
        assertEquals(View.GONE, releases.findViewById<View>(R.id.groupReleases).visibility)
    }

    @Test
    fun showsTheEmptyStateWhenTheReleasesCannotLoad() {
        signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor("the apps") { home.findViewById<RecyclerView>(R.id.recyclerView).childCount > 0 }
        // Home has its apps before the server stops, so only the releases request fails.
        server.stop()
        val releases = openRow<ReleasesActivity>(home, 0)
        assertEquals(View.VISIBLE, releases.findViewById<View>(R.id.empty_txt).visibility)
    }
}
