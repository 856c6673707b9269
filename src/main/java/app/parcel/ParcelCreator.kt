/*
 * Rebuilds parcelled objects by kind. Only kind 24 is handled, and createFromParcel throws
 * IllegalArgumentException for any other kind.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.location.LocationItem

/** Parcel creators by kind: 24 reads an article location in the order LocationItem writes it. */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Reads one long, then six strings; each !! throws NullPointerException if that string was
        // written as null.
        24 -> LocationItem(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )
        else -> throw IllegalArgumentException("parcel kind $kind")
    }

    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // An unknown kind still gets a plain array of nulls here.
        24 -> arrayOfNulls<LocationItem>(size)
        else -> arrayOfNulls(size)
    } as Array<Any?>
}
