/*
 * Scales progress values by 100 so that animating between whole steps looks smooth.
 */
package com.norrelin.appcenterclient.ext

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

fun ProgressBar.setMaxProgress(max: Int) {
	this.max = max * 100
}

fun ProgressBar.setProgressAnimate(progressTo: Int) {
	// Starts from the current, already scaled, progress.
	ObjectAnimator.ofInt(this, "progress", progress, progressTo * 100).apply {
		duration = 500
		interpolator = DecelerateInterpolator()
	}.start()
}
