package com.norrelin.appcenterclient.utils

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * Formats dates in the device's locale and date format.
 */
class DateLocalizer(private val context: Context) {

    fun format(date: Date): String = DateFormat.getDateFormat(context).format(date)
}
