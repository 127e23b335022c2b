/*
 * Holds an owner record read by Gson, with the JSON key display_name mapped onto displayName, and
 * makes it Parcelable so it can be passed in a Bundle or Intent.
 */
package com.norrelin.appcenterclient.api.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OwnerModel(
    val id: String,
    @SerializedName("display_name")
    val displayName: String,
    val name: String,
    val type: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OwnerModel> = object : Parcelable.Creator<OwnerModel> {
            // Reads the four strings in the order writeToParcel writes them (id, displayName,
            // name, type), so changing either side's order swaps fields; a null string fails the
            // !! check.
            override fun createFromParcel(parcel: Parcel) = OwnerModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<OwnerModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(name)
        parcel.writeString(type)
    }
}
