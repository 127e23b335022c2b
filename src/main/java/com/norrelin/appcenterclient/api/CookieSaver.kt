/*
 * Keeps one cookie string in memory: each save replaces it, and get returns null until the first
 * save.
 */
package com.norrelin.appcenterclient.api

class CookieSaver {

    private var cookie: String? = null

    fun save(cookie: String) {
        this.cookie = cookie
    }

    fun get(): String? = cookie
}
