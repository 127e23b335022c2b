/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications for apps the
 * logged-in user can see. On creation it subscribes to the "new_update" topic and logs the current
 * token. An incoming data message is acted on only when a user is cached and both "projectId" and
 * "notifId" keys are present. The user's app list is then fetched through ApiClient and matched by
 * name against projectId. A match goes to sendNotification, which builds the notification and may
 * load the app icon as a circular bitmap with Glide. It then hands off to displayNotification,
 * which creates the channel on Android O and later and posts the notification.
 */
package com.norrelin.appcenterclient.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.norrelin.appcenterclient.CacheController
import com.norrelin.appcenterclient.MainActivity
import com.norrelin.appcenterclient.R
import com.norrelin.appcenterclient.api.ApiClient
import com.norrelin.appcenterclient.api.models.AppModel
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService: FirebaseMessagingService() {
	override fun onCreate() {
		super.onCreate()

		// Runs each time the service is created, and the outcome is only logged.
		FirebaseMessaging.getInstance().subscribeToTopic("new_update").addOnCompleteListener {
			if (it.isSuccessful) {
				Log.d("MessagingService", "Topic registered")
			} else {
				Log.e("MessagingService", "Topic registration failed")
			}
		}

		FirebaseMessaging.getInstance().token.addOnCompleteListener {
			if (it.isSuccessful) {
				Log.d("MessagingService", "Token is ${it.result}")
			}
		}
	}

	override fun onMessageReceived(message: RemoteMessage) {
		// A new CacheController and ApiClient are built for each message, and the cached user
		// gates all processing below.
		val cacheController = CacheController(this)
		val apiClient = ApiClient(cacheController)

		Log.d("MessagingService", "From ${message.from}")
		Log.d("MessagingService", "Data ${message.data}")

		// Messages without data, or arriving while no user is cached, are only logged and dropped.
		if (message.data.isNotEmpty() && cacheController.getUser() != null) {
			val projectId = message.data["projectId"]
			val notifId = message.data["notifId"]

			if (projectId == null) {
				Log.e("MessagingService", "ProjectId is null, can not process message")
				return
			}

			if (notifId == null) {
				Log.e("MessagingService", "Notif ID is null, can not process message")
				return
			}

			apiClient.apiService.getApps().subscribe({
				// Only the first app whose name equals projectId is used.
				val app = it.firstOrNull { a -> a.name == projectId }
				if (app == null) {
					Log.d("MessagingService", "User does not have any app associated with this projectId: $projectId")
				} else {
					// notifId must parse as a decimal Int; it becomes the notification id, so a
					// repeated id replaces the earlier notification.
					sendNotification(message.data["title"], message.data["body"], app, notifId.toInt())
				}
			}, {
				Log.e("MessagingService", "Error while getting apps", it)
			})
		} else {
			Log.i("MessagingService", "Ignoring notification, no user logged in.")
		}
	}

	private fun sendNotification(title: String?, messageBody: String?, app: AppModel, notifId: Int) {
		val intent = Intent(this, MainActivity::class.java)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		// Request code 0 is shared by every notification, and FLAG_ONE_SHOT lets the PendingIntent
		// be sent only once.
		val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

		val channelId = getString(R.string.default_notification_channel_id)
		val notificationBuilder = NotificationCompat.Builder(this, channelId)
			.setSmallIcon(R.drawable.ic_logodigitsole)
			.setContentTitle(title)
			.setContentText(messageBody)
			.setAutoCancel(true)
			.setContentIntent(pendingIntent)

		// Without an icon URL the notification is shown at once; otherwise one of the Glide
		// callbacks shows it.
		if (app.iconUrl != null) {
			Glide.with(this).asBitmap().circleCrop()
				.load(app.iconUrl)
				.listener(object : RequestListener<Bitmap> {
					// If loading fails, the notification still goes out without a large icon, and
					// returning false keeps Glide's normal failure handling.
					override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
						displayNotification(channelId, notifId, notificationBuilder)
						return false
					}

					// Returning false leaves delivery of the bitmap to the CustomTarget below.
					override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean { return false }
				}).into(object : CustomTarget<Bitmap>() {
					override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
						notificationBuilder.setLargeIcon(resource)
						displayNotification(channelId, notifId, notificationBuilder)
					}

					// Nothing to release, because the bitmap is only passed to the builder.
					override fun onLoadCleared(placeholder: Drawable?) {}
				})
		} else {
			displayNotification(channelId, notifId, notificationBuilder)
		}
	}

	private fun displayNotification(channelId: String, notifId: Int, notificationBuilder: NotificationCompat.Builder) {
		val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
		// The pattern waits 500 ms, then vibrates for 500 ms.
		val vibrationPattern = longArrayOf(500, 500)
		// From Android O onward, vibration is configured on the channel, and creating a channel
		// with an existing id keeps its earlier settings. Older versions set vibration and the
		// default sound on the builder instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val channel = NotificationChannel(channelId, "Norrelin Test Center Notification Channel", NotificationManager.IMPORTANCE_HIGH).apply {
				enableVibration(true)
				setVibrationPattern(vibrationPattern)
			}
			notificationManager.createNotificationChannel(channel)
		} else {
			notificationBuilder.setVibrate(vibrationPattern)
			notificationBuilder.setSound(defaultSoundUri)
		}

		notificationManager.notify(notifId, notificationBuilder.build())
	}

	override fun onNewToken(token: String) {
		super.onNewToken(token)
		// Refreshed tokens are only logged here.
		Log.d("MessagingService", "Token $token")
	}
}
