/*
 * Delivers push messages to MessagingService with the intent and extras the push host uses, then
 * reads what NotificationManager holds. deliver first checks that the manifest resolves that
 * intent to the service, then runs create and startCommand on it. The message data picks the app
 * by projectId and the notification id by notifId, and title and body become the notification
 * text. The second test sends messages that must yield no notification and waits each time until
 * the service stops itself.
 */
package com.norrelin.appcenterclient

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.norrelin.appcenterclient.firebase.MessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MessagingTest : AppTest() {

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Starts the service registered for messages with one, as the push host does. */
    private fun deliver(vararg data: Pair<String, String>): MessagingService {
        // The topic in "from" is new_update, the same name as the channel the notification lands
        // on.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName).putExtra("from", "/topics/new_update")
        data.forEach { intent.putExtra(it.first, it.second) }
        assertEquals(MessagingService::class.java.name, app.packageManager.resolveService(intent, 0)?.serviceInfo?.name)
        return Robolectric.buildService(MessagingService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun postsANotificationForOneOfTheUsersApps() {
        signIn()
        deliver("projectId" to "weather", "notifId" to "7", "title" to "Weather 1.2", "body" to "A new build")
        waitFor("the notification") { notifications.getNotification(7) != null }
        // Topic registration fails here and only logs; the message is still handled.
        assertTrue(ShadowLog.getLogsForTag("MessagingService").any { it.msg == "Topic registration failed" })

        val notification = notifications.getNotification(7)
        assertEquals("new_update", notification.channelId)
        assertEquals("Weather 1.2", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new build", notification.extras.getString(Notification.EXTRA_TEXT))
        // Weather has an icon, so it becomes the large icon; Notes, below, has none.
        assertNotNull(notification.getLargeIcon())
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)

        deliver("projectId" to "notes", "notifId" to "8", "title" to "Notes", "body" to "A new build")
        waitFor("the notification without icon") { notifications.getNotification(8) != null }
        assertNull(notifications.getNotification(8).getLargeIcon())
    }

    @Test
    fun postsNothingForMessagesItCannotUse() {
        // Case 0 has both ids but nobody is signed in. The rest run signed in, and each lacks what
        // is needed: no data, no projectId, no notifId, or a projectId matching none of the user's
        // apps.
        val cases = listOf(
                listOf("projectId" to "weather", "notifId" to "7"),
                emptyList(),
                listOf("notifId" to "7"),
                listOf("projectId" to "weather"),
                listOf("projectId" to "unknown", "notifId" to "7"))
        for ((i, case) in cases.withIndex()) {
            // Sign-in happens once, after case 0, so case 0 alone runs signed out.
            if (i == 1) signIn()
            val service = deliver(*case.toTypedArray())
            // The service stops itself even when it posts nothing, which marks when the message
            // has been handled.
            waitFor("the message $i") { shadowOf(service).isStoppedBySelf }
            assertEquals("message $i", 0, notifications.size())
        }
    }
}
