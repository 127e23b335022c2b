/*
 * Gson fills both fields from same-named JSON keys, parsing the expiry with ApiClient's date
 * pattern.
 */
package com.norrelin.appcenterclient.api

import java.util.Date

data class AuthToken(
        val jwtToken: String,
        val expirationTime: Date
)
