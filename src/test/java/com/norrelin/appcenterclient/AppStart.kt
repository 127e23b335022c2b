package com.norrelin.appcenterclient

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command, not part of the test run: starts the stand-in server with the
 * sample data, then the app the way the launcher does, and prints each screen that opens. With
 * -Dtoken=... it then follows the sign-in return link with that token.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTest() {

    @Test
    fun start() {
        val main = launch()
        show(open(shadowOf(main).nextStartedActivity))
        val token = System.getProperty("token") ?: return
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("appcenterclient://login?token=$token"))
        val syncing = open(link)
        waitFor("the user") { shadowOf(syncing).peekNextStartedActivity() != null }
        show(open(shadowOf(syncing).nextStartedActivity))
    }

    /** Opens the activity that Android resolves for the intent. */
    private fun open(intent: Intent): Activity {
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
    }

    private fun show(activity: Activity) {
        Thread.sleep(500)
        waitFor("the screen") { true }
        println("Screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
