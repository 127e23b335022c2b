/*
 * Holds the summary of one release as Gson reads it, a subset of the detail model's fields.
 */
package com.norrelin.appcenterclient.api.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Parcelize generates the Parcelable code, so a release can be put into a Bundle or Intent.
 */
@Parcelize
data class AppReleaseModel(
        val id: Int,
        val version: String,
        val origin: String?,
        @SerializedName("short_version")
        val shortVersion: String,
        val enabled: Boolean,
        @SerializedName("uploaded_at")
        val uploadedAt: Date) : Parcelable
