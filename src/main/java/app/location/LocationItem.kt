/*
 * Holds one place as a state, city and locality, each spelled in English and in a local form, plus
 * a numeric id. Two comma-joined display strings are built once at construction and returned by
 * the name getters. Equality and hashing cover the id and all six name fields. The item is passed
 * between components as a Parcelable, and its fields are written in a fixed order.
 */
package app.location

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class LocationItem(
    val id: Long,
    val stateEnglish: String,
    val stateLocal: String,
    val cityEnglish: String,
    val cityLocal: String,
    val localityLocal: String,
    val localityEnglish: String,
) : Parcelable {

    /**
     * Joined from the smallest unit to the largest. For locality "A", city "B" and state "C" this
     * gives "A, B, C". It is computed only once because every part is a val.
     */
    val fullLocal = "$localityLocal, $cityLocal, $stateLocal"

    val fullEnglish = "$localityEnglish, $cityEnglish, $stateEnglish"

    // The names the pickers and the post form show.
    val localName: String get() = fullLocal
    val englishName: String get() = fullEnglish

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationItem) return false

        if (id != other.id) return false
        if (stateEnglish != other.stateEnglish) return false
        if (stateLocal != other.stateLocal) return false
        if (cityEnglish != other.cityEnglish) return false
        if (cityLocal != other.cityLocal) return false
        if (localityLocal != other.localityLocal) return false
        if (localityEnglish != other.localityEnglish) return false

        return true
    }

    /**
     * Mixes the same seven fields that equals compares, so two equal items always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + stateEnglish.hashCode()
        result = 31 * result + stateLocal.hashCode()
        result = 31 * result + cityEnglish.hashCode()
        result = 31 * result + cityLocal.hashCode()
        result = 31 * result + localityLocal.hashCode()
        result = 31 * result + localityEnglish.hashCode()
        return result
    }

    override fun toString(): String {
        return "ArticleLocation(" +
            "id=$id, " +
            "stateEnglish=$stateEnglish, " +
            "stateLocal=$stateLocal, " +
            "cityEnglish=$cityEnglish, " +
            "cityLocal=$cityLocal, " +
            "localityLocal=$localityLocal, " +
            "localityEnglish=$localityEnglish" +
            ")"
    }

    /**
     * Writes the id first and then the six strings in this order. Whatever reads the parcel must
     * take them back in the same order and with the same types.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(stateEnglish)
        out.writeString(stateLocal)
        out.writeString(cityEnglish)
        out.writeString(cityLocal)
        out.writeString(localityLocal)
        out.writeString(localityEnglish)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<LocationItem> = ParcelCreator(24) as Parcelable.Creator<LocationItem>
    }
}
