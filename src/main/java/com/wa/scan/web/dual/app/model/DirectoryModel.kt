/*
 * Holds one status file's URI, name, MIME type, modification time and size, plus flags for
 * downloaded and saved. It is Parcelable, so instances can travel in Intents and Bundles.
 * writeToParcel and createFromParcel must keep the same field order, since the parcel carries no
 * field names.
 */
package com.wa.scan.web.dual.app.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DirectoryModel(
    val documentUri: Uri,
    val filename: String,
    val mimeType: String,
    val lastModified: Long,
    val size: Long,
    var isDownload: Boolean = false,
    var isFromSaved: Boolean = false,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(documentUri, flags)
        parcel.writeString(filename)
        parcel.writeString(mimeType)
        parcel.writeLong(lastModified)
        parcel.writeLong(size)
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isDownload) 1 else 0)
        parcel.writeInt(if (isFromSaved) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DirectoryModel> {
        override fun createFromParcel(parcel: Parcel): DirectoryModel {
            return DirectoryModel(
                parcel.readParcelable<Uri>(DirectoryModel::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DirectoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
