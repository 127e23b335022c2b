/*
 * Startup router with no screen of its own. It applies the saved dark mode choice, then sends the
 * user to the home screen if a token is cached and to login otherwise, finishing itself so back
 * does not return here.
 */
package com.norrelin.appcenterclient

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    private val cacheController: CacheController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (cacheController.isDarkModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        val token = cacheController.getToken()
        // finish only schedules the close, so the activity can still start the next one
        // afterwards.
        finish()
        if (token != null) {
            startActivity(Intent(this, HomeActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }
}
