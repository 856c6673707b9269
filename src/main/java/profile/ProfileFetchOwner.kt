/*
 * Groups the profile call with the stores its answer goes to, and keeps the share link under one
 * key in a private SharedPreferences file.
 */
package profile

import android.content.Context
import app.profile.data.ProfileApi
import kyc.KycStatusLocalDataSource

/**
 * The reporter's profile call and what its answer is kept in on the way: the share link and the
 * KYC status (see app.data.RemoteCallContinuation, kind 1).
 */
class ProfileFetchOwner(
    val remoteDataSource: ProfileApi,
    val rpLocalDataSource: ShareUrlLocalDataSource,
    val kycStatusLocalDataSource: KycStatusLocalDataSource,
)

/** Where the reporter's profile link is kept between screens, for sharing it. */
class ShareUrlLocalDataSource(context: Context) {
    val storage = ShareUrlStorage(context.getSharedPreferences("reporter_profile", Context.MODE_PRIVATE))
}

class ShareUrlStorage(private val preferences: android.content.SharedPreferences) {
    fun save(shareUrl: String?) {
        // apply updates the in-memory value at once and writes to disk in the background, so a get
        // right after sees it; null removes the key.
        preferences.edit().putString("share_url", shareUrl).apply()
    }

    /** Null until a profile with a link was read. */
    fun get(): String? = preferences.getString("share_url", null)
}
