/*
 * Stand-in for Firebase Cloud Messaging's client (see FirebaseMessagingService.kt). No messaging
 * service can be reached from here, so topic subscriptions and token requests fail, as they do on
 * a device without one.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {

    fun subscribeToTopic(topic: String): Task<Void> = Tasks.forException(IOException("$SERVICE_NOT_AVAILABLE: topic $topic"))

    val token: Task<String>
        get() = Tasks.forException(IOException(SERVICE_NOT_AVAILABLE))

    companion object {
        private const val SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
