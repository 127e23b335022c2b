/*
 * Holds the full details of one release as Gson reads them from JSON, adding notes, size, minimum
 * OS and API level, bundle identifier and download and install links to the fields of the release
 * summary.
 */
package com.norrelin.appcenterclient.api.models

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * This model is not Parcelable, unlike the app and release summary models. Gson sets fields by
 * reflection, so a missing key can still leave a non-null property null.
 */
data class AppReleaseDetailModel(
    val id: Int,
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("app_display_name")
    val appDisplayName: String,
    @SerializedName("app_os")
    val appOs: String?,
    @SerializedName("short_version")
    val shortVersion: String,
    val version: String,
    @SerializedName("release_notes")
    val releaseNotes: String?,
    val size: Int?,
    @SerializedName("min_os")
    val minOs: String?,
    @SerializedName("android_min_api_level")
    val androidMinApiLevel: String?,
    @SerializedName("bundle_identifier")
    val bundleIdentifier: String?,
    @SerializedName("uploaded_at")
    val uploadedAt: Date,
    @SerializedName("download_url")
    val downloadUrl:String?,
    @SerializedName("install_url")
    val installUrl: String?,
    val enabled: Boolean,
    val status: String?
)
