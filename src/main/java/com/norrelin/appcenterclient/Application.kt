/*
 * Starts Koin with the view model and app modules when the process starts, then applies the saved
 * theme choice as the default night mode.
 */
package com.norrelin.appcenterclient

import androidx.appcompat.app.AppCompatDelegate

import com.norrelin.appcenterclient.di.appModule
import com.norrelin.appcenterclient.di.viewModelModule

import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@Application)
            modules(viewModelModule, appModule)
        }

        // Resolved from Koin, so this must run after startKoin or the lookup fails.
        val controller = get<CacheController>()
        // With no saved choice the theme follows the system setting.
        if (controller.hasPreferredThemeMode()) {
            if (controller.isDarkModeEnabled())
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
