/*
 * A ViewModel built around an ApiClient that exposes a handleCookie entry point taking a cookie
 * string.
 */
package com.norrelin.appcenterclient.viewmodel

import androidx.lifecycle.ViewModel
import com.norrelin.appcenterclient.api.ApiClient

class LoginViewModel(private val apiClient: ApiClient) : ViewModel() {



    fun handleCookie(cookie: String) {

    }

}
