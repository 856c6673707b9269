/*
 * Lets a Tag be passed as a Parcelable: writeToParcel and the Parcel constructor handle the four
 * fields in one fixed order, and CREATOR rebuilds each tag through that constructor.
 */
package app.media.model

import android.os.Parcel
import android.os.Parcelable

data class Tag(
    val id: Long,
    val localName: String,
    val englishName: String,
    val cmsId: Long,
) : Parcelable {
    /**
     * Reads must follow the write order exactly, and readString()!! throws if a null string was
     * written.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        localName = parcel.readString()!!,
        englishName = parcel.readString()!!,
        cmsId = parcel.readLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(localName)
        parcel.writeString(englishName)
        parcel.writeLong(cmsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel): Tag {
                return Tag(parcel)
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
