/*
 * Robolectric tests of signing in and out through the browser and the app's own links. The link()
 * helper first checks that the manifest routes the URI to SyncingActivity, then builds that
 * activity with the intent, so a wrong intent filter fails as an assertion. A login link with a
 * token stores it, fetches and caches the user, and opens home. Without a token, the stored one is
 * kept and used. A sign-out link clears the stored data and restarts at login.
 */
package com.norrelin.appcenterclient

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    private fun link(uri: String): SyncingActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // resolveActivity gives null when no activity matches, and the safe calls carry that null
        // into a failing assertEquals.
        assertEquals(SyncingActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(SyncingActivity::class.java, intent).setup().get()
    }

    @Test
    fun signInOpensTheSignInPageInABrowser() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val signIn = login.findViewById<Button>(R.id.signInBtn)

        signIn.performClick()
        assertEquals(app.getString(R.string.activity_resolve_error), ShadowToast.getTextOfLatestToast())
        // An unresolved sign-in click shows a toast and must start no activity.
        assertNull(shadowOf(login).nextStartedActivity)

        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("https://appcenter.ms/cli-login?hostname=HockeyApp%20Tester%20App&tester=1"))
        addActivity(browser, "browser", "Browser")
        signIn.performClick()
        assertEquals(browser.data, shadowOf(login).nextStartedActivity.data)
    }

    @Test
    fun loginLinkSavesTokenCachesUserAndOpensHome() {
        val logged = mutableListOf<String>()
        val log = object : Handler() {
            // publish can be called from the HTTP client's threads, so additions to the shared
            // list are synchronized.
            override fun publish(record: LogRecord) = synchronized(logged) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // Attached before the link is opened so every request made while syncing is captured, and
        // removed once home has been started.
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(log)
        val syncing = link("appcenterclient://login?token=sample-token")
        // Syncing runs in the background; the test waits until it starts its next activity.
        waitFor("Home") { shadowOf(syncing).peekNextStartedActivity() != null }
        Logger.getLogger(OkHttpClient::class.java.name).removeHandler(log)
        // The log has the calls' headers, with the token masked, and not the user in the body.
        assertTrue(logged.contains("X-API-Token: ██"))
        assertFalse(logged.any { "Ada Lovelace" in it })

        assertEquals("sample-token", cache.getToken())
        assertEquals("Ada Lovelace", cache.getUser())
        val home = next<HomeActivity>(syncing)
        // The full name is cached, but home shows only its first word.
        assertEquals("Ada", home.findViewById<TextView>(R.id.userName).text)
    }

    @Test
    fun loginLinkWithoutTokenKeepsTheStoredToken() {
        cache.saveToken("no-apps-token")
        link("appcenterclient://login")
        // The user is saved in the background, so the test waits for it before checking.
        waitFor("the user") { cache.getUser() != null }

        assertEquals("no-apps-token", cache.getToken())
        // The cached user is the one belonging to the stored token.
        assertEquals("Grace Hopper", cache.getUser())
    }

    @Test
    fun signOutLinkClearsEverythingAndOpensLoginOnAClearedTask() {
        signIn()
        cache.saveDarkModeEnabled(true)
        val syncing = link("appcenterclient://sign-out")

        assertNull(cache.getToken())
        assertNull(cache.getUser())
        // Sign-out also clears the dark-theme choice, not just the token and the user.
        assertFalse(cache.isDarkModeEnabled())
        val login = shadowOf(syncing).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // Both flags together make login the root of a new task, so back cannot return to earlier
        // screens.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(syncing.isFinishing)
    }
}
