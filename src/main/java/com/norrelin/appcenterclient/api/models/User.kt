/*
 * Carries a user's display name, read by Gson from the display_name key, and writes it into a
 * Parcel as one string.
 */
package com.norrelin.appcenterclient.api.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("display_name")
    val displayName: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // Reads back the single string that writeToParcel wrote; a null string fails the
                // !! check.
                return User(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
