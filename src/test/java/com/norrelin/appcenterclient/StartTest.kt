/*
 * Robolectric tests of the launch screen's routing. Without a stored token it finishes and starts
 * login. With a token it starts home, and the saved dark-theme choice is already applied as the
 * default night mode.
 */
package com.norrelin.appcenterclient

import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun opensLoginWithoutToken() {
        val main = launch()
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun opensHomeWithTokenInTheSavedTheme() {
        signIn()
        cache.saveDarkModeEnabled(true)
        val main = launch()
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // A saved true choice must give MODE_NIGHT_YES once launch has happened.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
