/*
 * Keeps the username, the token and the theme choice in a private SharedPreferences file. Getters
 * return null or false when a key is absent, and writes use apply, so memory updates at once while
 * the disk write happens in the background.
 */
package com.norrelin.appcenterclient

import android.content.Context
import android.content.SharedPreferences

class CacheController(context: Context) {

    private val sharedPref: SharedPreferences =
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getUser(): String? {
        return sharedPref.getString("username", null)
    }

    fun saveUser(name: String?) {
        // Passing null removes the key, so getUser then returns null again.
        sharedPref.edit().putString("username", name).apply()
    }

    fun saveToken(token: String?) {
        sharedPref.edit().putString("token", token).apply()
    }

    fun getToken(): String? = sharedPref.getString("token", null)

    fun isDarkModeEnabled(): Boolean = sharedPref.getBoolean(DARK_MODE_ENABLED, false)

    /**
     * Both keys are written together, so once the user picks either mode hasPreferredThemeMode
     * stays true.
     */
    fun saveDarkModeEnabled(enabled: Boolean) {
        sharedPref.edit()
                .putBoolean(DARK_MODE_ENABLED, enabled)
                .putBoolean(HAS_PREFERRED_THEME_MODE, true)
                .apply()
    }

    fun hasPreferredThemeMode(): Boolean {
        return sharedPref.getBoolean(HAS_PREFERRED_THEME_MODE, false)
    }

    companion object {
        const val FILE_NAME = "preferences"
        const val HAS_PREFERRED_THEME_MODE = "has_preferred_theme_mode"

        const val DARK_MODE_ENABLED = "dark_mode_enabled"
    }
}
