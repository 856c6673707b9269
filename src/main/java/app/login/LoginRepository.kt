package app.login

import androidx.datastore.preferences.core.edit
import app.login.data.SetMobilePrefAction
import app.login.data.SetNamePrefAction
import app.login.data.SetReporterIdPrefAction
import app.onboarding.OnBoardingLocalDataSource
import app.overrides.StringOverrides
import app.prefs.EncryptedCredentialLocalDataSource
import com.valbeto.features.login.data.LoggedInUserData

class LoginRepository(
    val loginLocalDataSource: LoginLocalDataSource,
    val loginRemoteDataSource: LoginRemoteDataSource,
    val onBoardingLocalDataSource: OnBoardingLocalDataSource,
    val encryptedCredentialLocalDataSource: EncryptedCredentialLocalDataSource,
    val loginExceptionHandler: LoginExceptionHandler,
    val sessionManager: StringOverrides,
) {

    /**
     * Credentials are written first, then the channel and profile fields, and the login flag last.
     */
    suspend fun saveLoggedInUser(loginId: String, userData: LoggedInUserData) {
        encryptedCredentialLocalDataSource.saveAccessToken(userData.accessToken)
        encryptedCredentialLocalDataSource.saveRefreshToken(userData.refreshToken)
        encryptedCredentialLocalDataSource.saveSessionToken(userData.sessionToken)

        // Falls back to the login id when the server returns no user id.
        encryptedCredentialLocalDataSource.saveUserId(
            userData.userId ?: loginId,
        )

        onBoardingLocalDataSource.saveChannelId(userData.channelId)

        loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage.getDataStore(loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage.context).edit(
            SetNamePrefAction(
                userData.name
            )
        )

        // The mobile number is written only when present; a null leaves any stored value as it
        // was.
        userData.mobile?.let {
            loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage.getDataStore(loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage.context).edit(
                SetMobilePrefAction(
                    it
                )
            )
        }

        loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage.getDataStore(loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage.context).edit(
            SetReporterIdPrefAction(
                userData.reporterId
            )
        )

        // Stored as the string "true" because the store keeps string values; readers must compare
        // against that text.
        sessionManager.store("is_user_login", true.toString())
    }
}
