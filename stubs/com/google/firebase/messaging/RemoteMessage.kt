/*
 * Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService.kt): the sender
 * and the data pairs of a message delivered as a Bundle.
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val from: String?
        get() = bundle.getString("from")

    /** The message's own pairs, without the sender and the push host's google. and gcm. keys. */
    val data: Map<String, String> = bundle.keySet()
            .filter { it != "from" && !it.startsWith("google.") && !it.startsWith("gcm.") }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()
}
