/*
 * Holds one app as Gson reads it from JSON, with each snake_case key mapped onto its camelCase
 * property.
 */
package com.norrelin.appcenterclient.api.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Parcelize generates the Parcelable code, so an app and its owner can be put into a Bundle or
 * Intent.
 */
@Parcelize
data class AppModel(
    val id: String,
    @SerializedName("display_name")
    val displayName: String,
    val name: String,
    val description: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    val owner: OwnerModel,
    @SerializedName("updated_at")
    val updatedAt: Date,
    @SerializedName("release_type")
    val releaseType: String?
) : Parcelable
