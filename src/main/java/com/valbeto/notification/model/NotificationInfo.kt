/*
 * Holds one stored push message and carries it inside the tap intent as a Parcel. The twelve
 * constructor values mirror the table's columns. groupId, visibility, silent and source are set
 * after construction, so they take no part in equals, hashCode or copy(), and a copy() starts them
 * again at null, 1, false and null. writeToParcel and createFromParcel must walk the same sixteen
 * values in the same order, because a Parcel keeps no names.
 */
package com.valbeto.notification.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A received push message as the notification_info table keeps it (columns in the order of its
 * insert), plus what the push code reads while showing it. It travels in the tap intent, so it
 * is Parcelable (written by hand: the build has no parcelize plugin).
 */
data class NotificationInfo(
    @JvmField val ntId: String,
    @JvmField val title: String?,
    @JvmField val desc: String?,
    @JvmField val imgUrl: String?,
    @JvmField val link: String?,
    @JvmField val minAppVer: Long,
    @JvmField val layoutType: Long,
    @JvmField val sentTime: Long,
    @JvmField val articleId: String?,
    @JvmField val osCh: String?,
    @JvmField val time: Long,
    // The id the notification is posted under, set once one is taken
    @JvmField var notificationId: Int,
) : Parcelable {
    // A message naming an earlier notification (its deleteNtid) cancels that one first.
    var groupId: String? = null

    // 0 marks a silent message
    var visibility: Int = 1
    /**
     * Kept apart from visibility, and written to the Parcel on its own as 1 or 0.
     */
    var silent: Boolean = false

    // Where the message came from (PUSH for FCM)
    var source: String? = null

    // The push code's names for the stored fields
    val nId: String get() = ntId
    val message: String? get() = desc
    /**
     * A null imgUrl reads as an empty string, so callers test for blank rather than for null.
     */
    val imageUrl: String get() = imgUrl.orEmpty()

    // JSON object text of the message's link; blank when it had none
    val deepLink: String get() = link.orEmpty()
    val minAppVersion: Long get() = minAppVer
    /**
     * Narrowed with toInt(), which keeps the low 32 bits; a stored 2 gives 2.
     */
    val layoutStyle: Int get() = layoutType.toInt()
    val channelId: String? get() = osCh

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ntId)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(imgUrl)
        dest.writeString(link)
        dest.writeLong(minAppVer)
        dest.writeLong(layoutType)
        dest.writeLong(sentTime)
        dest.writeString(articleId)
        dest.writeString(osCh)
        dest.writeLong(time)
        // notificationId is the last constructor value, so it must stay twelfth here to match the
        // constructor reads in createFromParcel.
        dest.writeInt(notificationId)
        dest.writeString(groupId)
        dest.writeInt(visibility)
        // A Boolean goes in as an int, and createFromParcel treats only 1 as true.
        dest.writeInt(if (silent) 1 else 0)
        dest.writeString(source)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationInfo> = object : Parcelable.Creator<NotificationInfo> {
            // The twelve constructor reads run first and the four property reads after them, in
            // write order; readString() is nullable, so ntId falls back to an empty string.
            override fun createFromParcel(source: Parcel): NotificationInfo =
                NotificationInfo(
                    source.readString().orEmpty(), source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readLong(), source.readLong(), source.readLong(), source.readString(),
                    source.readString(), source.readLong(), source.readInt(),
                ).also {
                    it.groupId = source.readString()
                    it.visibility = source.readInt()
                    it.silent = source.readInt() == 1
                    it.source = source.readString()
                }

            override fun newArray(size: Int): Array<NotificationInfo?> = arrayOfNulls(size)
        }
    }
}
