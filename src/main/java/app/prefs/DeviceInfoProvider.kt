/*
 * Exposes nine nullable string properties, each delegated through preference(this, key) to its own
 * PrefKey, on a PreferenceStore opened with CredentialFile.ENCRYPTED.
 */
package app.prefs

import android.app.Application

/**
 * EncryptedPreferencesLambda casts this store's file to CredentialFile to get its file name.
 */
class DeviceInfoProvider(
    application: Application
) : PreferenceStore(
    application, CredentialFile.ENCRYPTED
) {
    var authToken: String? by preference(this, PrefKey.AUTH_TOKEN)
    var refreshToken: String? by preference(this, PrefKey.REFRESH_TOKEN)
    var preLoginUid: String? by preference(this, PrefKey.PRE_LOGIN_UID)
    var reporterId: String? by preference(this, PrefKey.REPORTER_ID)
    var poolId: String? by preference(this, PrefKey.POOL_ID)
    var bucketName: String? by preference(this, PrefKey.BUCKET_NAME)
    var urlPrefix: String? by preference(this, PrefKey.URL_PREFIX)
    var msisdn: String? by preference(this, PrefKey.MSISDN)
    var fcmToken: String? by preference(this, PrefKey.FCM_TOKEN)
}
