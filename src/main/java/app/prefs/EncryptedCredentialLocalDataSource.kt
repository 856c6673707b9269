/*
 * Reads and writes credential values on the DeviceInfoProvider that every method fetches anew with
 * get() on the wrapped a_2. Tokens and the reporter id are stored exactly as passed, null
 * included. Pool id, bucket name and url prefix arrive as Base64 text and are decoded to UTF-8
 * before they are stored. loadAllCredentials only reads and logs, and nothing here validates or
 * clears values.
 */
package app.prefs

import android.util.Base64
import app.reporter.Logger2
import java.nio.charset.StandardCharsets
import t9.a_2

class EncryptedCredentialLocalDataSource(
    private val encryptedCredentialPreference: a_2<DeviceInfoProvider>
) {
    // CredentialPairReader reads the pool id and bucket from the store itself.
    val preferences: a_2<DeviceInfoProvider> get() = encryptedCredentialPreference

    fun setAuthToken(token: String?) {
        encryptedCredentialPreference.get().authToken = token
    }

    fun setRefreshToken(token: String?) {
        encryptedCredentialPreference.get().refreshToken = token
    }

    fun setReporterId(reporterId: String?) {
        encryptedCredentialPreference.get().reporterId = reporterId
    }

    fun getReporterId(): String? {
        return encryptedCredentialPreference.get().reporterId
    }

    fun setFcmToken(token: String?) {
        encryptedCredentialPreference.get().fcmToken = token
    }

    fun getFcmToken(): String? {
        return encryptedCredentialPreference.get().fcmToken
    }

    /**
     * A null pool id or bucket name is shown as empty text, and the url prefix goes through
     * getUrlPrefix, so none of the three is logged as null.
     */
    suspend fun loadAllCredentials() {
        val reporterId = getReporterId()
        val fcmToken = getFcmToken()
        val authToken = encryptedCredentialPreference.get().authToken
        val refreshToken = encryptedCredentialPreference.get().refreshToken
        val preLoginUid = encryptedCredentialPreference.get().preLoginUid
        val poolId = encryptedCredentialPreference.get().poolId ?: ""
        val bucketName = encryptedCredentialPreference.get().bucketName ?: ""
        val urlPrefix = getUrlPrefix()
        // The three tokens appear only as whether they are non-null; the ids, preLoginUid and
        // decoded values appear as stored.
        Logger2.d {
            "reporterId: $reporterId\n" +
                    "fcmToken set: ${fcmToken != null}\n" +
                    "authToken set: ${authToken != null}\n" +
                    "refreshToken set: ${refreshToken != null}\n" +
                    "preLoginUid: $preLoginUid\n" +
                    "poolId: $poolId\n" +
                    "bucketName: $bucketName\n" +
                    "urlPrefix: $urlPrefix"
        }
    }

    /**
     * For example "cG9vbA==" is stored as "pool"; malformed Base64 makes Base64.decode throw
     * IllegalArgumentException before anything is written.
     */
    fun setPoolId(poolId: String?) {
        encryptedCredentialPreference.get().poolId =
            String(Base64.decode(poolId, Base64.DEFAULT), StandardCharsets.UTF_8)
    }

    fun setBucketName(bucketName: String?) {
        encryptedCredentialPreference.get().bucketName =
            String(Base64.decode(bucketName, Base64.DEFAULT), StandardCharsets.UTF_8)
    }

    fun setUrlPrefix(urlPrefix: String?) {
        encryptedCredentialPreference.get().urlPrefix =
            String(Base64.decode(urlPrefix, Base64.DEFAULT), StandardCharsets.UTF_8)
    }

    /**
     * Null and empty both return "", so callers never see null.
     */
    fun getUrlPrefix(): String {
        val urlPrefix = encryptedCredentialPreference.get().urlPrefix
        if (urlPrefix.isNullOrEmpty()) return ""
        return urlPrefix
    }
}
