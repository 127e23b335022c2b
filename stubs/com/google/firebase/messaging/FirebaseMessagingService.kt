/*
 * Stand-in for Firebase Cloud Messaging's service base class. The real library contacts Google's
 * servers as soon as the service starts, which this machine must not do (see README). Only what
 * this app uses: the push host starts the service with a message's fields as the intent's
 * extras, and the message reaches onMessageReceived on a worker thread.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.Executors

abstract class FirebaseMessagingService : Service() {

    private val worker = Executors.newSingleThreadExecutor()

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        worker.execute {
            if (extras != null) onMessageReceived(RemoteMessage(extras))
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        worker.shutdown()
        super.onDestroy()
    }
}
