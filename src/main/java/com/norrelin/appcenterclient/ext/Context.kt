package com.norrelin.appcenterclient.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * Start an activity of the reified type.
 * @param A the activity type
 * @param configIntent use to configure intent like adding extras.
 */
inline fun <reified A: Activity> Context.start(configIntent: Intent.() -> Unit = {}) {
	startActivity(Intent(this, A::class.java).apply(configIntent))
}

/**
 * Start an activity using KClass variable.
 * @param clazz KClass of an activity
 * @param configIntent use to configure intent like adding extras.
 */
fun Context.start(clazz: KClass<*>, configIntent: Intent.() -> Unit = {}) {
	startActivity(Intent(this, clazz.java).apply(configIntent))
}

/**
 * @brief [clazz]: new Activity's class.
 * @brief [finish]: finish current Activity.
 * @brief [clearTop]: clear activities on top of the new Activity.
 * @brief [clearTask]: start the new Activity in a new, cleared task.
 * @brief [params]: add parameters to pass in a new activity.
 */
fun Activity.goToActivity(
	clazz: KClass<*>, params: Map<String, Any?>? = null,
	finish: Boolean = true, clearTop: Boolean = true, clearTask: Boolean = false) {
	val intent = Intent(this, clazz.java).apply {
		params?.forEach {
			addExtra(it.key, it.value)
		}
		if (clearTop) {
			addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		}
		if (clearTask) {
			// FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
			// both are added to start the new activity as the root of an emptied task.
			addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
		}
	}

	this.startActivity(intent)

	// Finishing after startActivity keeps the caller alive until the new activity has been
	// requested.
	if (finish) {
		this.finish()
	}
}

fun Intent.addExtra(key: String, value: Any?) {
	// Arrays go in as Serializable. Null and any other type are only logged, and the extra is
	// skipped without an error.
	when (value) {
		is String -> putExtra(key, value)
		is Boolean -> putExtra(key, value)
		is Float -> putExtra(key, value)
		is Long -> putExtra(key, value)
		is Double -> putExtra(key, value)
		is Int -> putExtra(key, value)
		is Array<*> -> putExtra(key, value as Serializable)
		is Parcelable -> putExtra(key, value)
		else -> Log.e("ContextExt", "Unsupported parameter type.")
	}
}

/**
 *  @brief [extra]: extra name key.
 *  @return extra from intent by [extra] or null if not found.
 */
inline fun <reified T> Activity.getExtra(extra: String): T? {
	// Because T is reified, the cast is checked: no extras or a missing key gives null, but a
	// value of another type throws.
	return intent.extras?.get(extra) as T?
}
