/*
 * Checks the Home screen against the sample data: the greeting with the user's name, one row per
 * app with name, owner and icon, opening Releases from a row, the empty state with no apps or a
 * failed load, and the settings button. Each test signs in by writing a token and name to the
 * cache before the screen is built. The "no-apps-token" token selects a user with no apps on the
 * server. Row views are read through ItemAppBinding, so the assertions follow the row layout's
 * ids.
 */
package com.norrelin.appcenterclient

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrelin.appcenterclient.adapters.AppsAdapter
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.databinding.ItemAppBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun listsTheTestersAppsAndOpensOne() {
        signIn()
        val home = home()
        assertEquals("Welcome,", home.findViewById<TextView>(R.id.welcome).text)
        // Only the first word of "Ada Lovelace" is shown.
        assertEquals("Ada", home.findViewById<TextView>(R.id.userName).text)
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the apps") { list.childCount == 2 }

        assertEquals(View.GONE, home.findViewById<View>(R.id.shimmerContainer).visibility)
        val rows = (0..1).map { ItemAppBinding.bind(list.getChildAt(it)) }
        assertEquals(listOf("Weather", "Norrelin", "Notes", "Acme"),
                rows.flatMap { listOf(it.appName.text.toString(), it.appOrg.text.toString()) })
        // Glide tags the views it loads into; Weather has an icon, so its row is tagged.
        assertNotNull(rows[0].appIcon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        // The second row's app has no icon, so Glide never touched that view.
        assertNull(rows[1].appIcon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))

        list.getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ReleasesActivity::class.java.name, intent.component?.className)
        // The intent carries the whole AppModel under "app"; its name is the lowercase "weather",
        // not the displayed "Weather".
        assertEquals("weather", (intent.extras?.get("app") as AppModel).name)

        // Rows rebound to an app without an icon drop the icon they showed.
        waitFor("the icon") { rows[0].appIcon.drawable != null }
        list.getChildAt(1).performClick()
        val notes = shadowOf(home).nextStartedActivity.extras?.get("app") as AppModel
        (list.adapter as AppsAdapter).setItems(listOf(notes, notes))
        // The adapter gets both rows bound to Notes, which has no icon, and running the looper
        // lets the rebind happen. The first row must then drop the Weather icon it showed.
        waitFor { true }
        assertEquals(listOf(null, null), rows.map { it.appIcon.drawable })
    }

    @Test
    fun showsTheEmptyStateWithoutApps() {
        signIn("no-apps-token", "Grace Hopper")
        val home = home()
        waitFor("the empty state") { home.findViewById<View>(R.id.empty_img).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.empty_txt).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.recyclerView).visibility)
    }

    @Test
    fun showsTheEmptyStateWhenTheAppsCannotLoad() {
        signIn()
        // The server stops before the screen asks for apps, so the load fails and the empty text
        // shows once the shimmer is gone.
        server.stop()
        val home = home()
        waitFor("the empty state") { home.findViewById<View>(R.id.shimmerContainer).visibility == View.GONE }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.empty_txt).visibility)
    }

    @Test
    fun settingsButtonOpensSettings() {
        signIn()
        val home = home()
        home.findViewById<View>(R.id.settingsButton).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
