/*
 * Robolectric tests of the settings screen and of how the saved dark-theme choice is applied. The
 * switch's first state comes from the saved choice or the system night mode, and a click sets
 * AppCompat's night mode and stores the choice. Restarting the application re-applies whatever was
 * stored. The logout button opens the sign-out page in a browser, or shows a toast when nothing
 * can open it.
 */
package com.norrelin.appcenterclient

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume so its views and click listeners
     * are ready; each call builds a new instance.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun restart() {
        // Clears Koin's global context so that onCreate can run its start-up again, as a fresh
        // launch would.
        stopKoin()
        app.onCreate()
    }

    @Test
    fun darkThemeSwitchAppliesAndSavesTheChoice() {
        val settings = settings()
        val switch = settings.findViewById<SwitchMaterial>(R.id.darkThemeSwitch)
        assertFalse(switch.isChecked)
        assertEquals("Version 1.3", settings.findViewById<TextView>(R.id.appVersion).text)

        switch.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(cache.isDarkModeEnabled())
        // A newly built activity, not the clicked one, so its checked state can only come from the
        // stored choice.
        assertTrue(settings().findViewById<SwitchMaterial>(R.id.darkThemeSwitch).isChecked)

        settings.findViewById<android.view.View>(R.id.leftButton).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    @Config(qualifiers = "night")
    fun switchStartsCheckedInSystemNightMode() {
        // Nothing is saved here, so the switch's first state follows the system night mode.
        assertTrue(settings().findViewById<SwitchMaterial>(R.id.darkThemeSwitch).isChecked)
    }

    @Test
    fun applicationAppliesTheSavedChoiceAndOtherwiseFollowsTheSystem() {
        // Before any choice is saved, the default night mode is to follow the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        cache.saveDarkModeEnabled(true)
        restart()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        cache.saveDarkModeEnabled(false)
        restart()
        // A saved false gives MODE_NIGHT_NO, not follow-system, so a stored off differs from
        // nothing stored.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun logoutOpensTheSignOutPageInABrowser() {
        val settings = settings()
        val logout = settings.findViewById<android.view.View>(R.id.logoutButton)
        logout.performClick()
        // With no activity able to handle the page, the click shows the resolve error as a toast
        // and starts nothing.
        assertEquals(app.getString(R.string.activity_resolve_error), ShadowToast.getTextOfLatestToast())

        val page = Intent(Intent.ACTION_VIEW, Uri.parse("https://appcenter.ms/logout?tester=1"))
        // Registers an activity for exactly this intent, so the second click can resolve and start
        // it.
        addActivity(page, "browser", "Browser")
        logout.performClick()
        assertEquals(page.data, shadowOf(settings).nextStartedActivity.data)
    }
}
