/*
 * Runs the OTP login. requestOtp sends the number and returns the request id, resendOtp repeats
 * the send for that id, and verifyOtp checks the code and stores the returned user. Storing writes
 * the tokens and reporter id to the encrypted store and the channel id to onboarding. It then
 * writes name, mobile and reporter id to the DataStore, and finally sets an "is_user_login" flag
 * of "true" in the string store. keepUserLoggedOut clears the stored reporter id and sets both
 * login markers to false.
 */
package app.login

import androidx.datastore.preferences.core.edit
import app.login.data.LoginPreferenceKeys
import app.login.data.LoginPreferenceStorage
import app.login.data.SetMobilePrefAction
import app.login.data.SetNamePrefAction
import app.login.data.SetReporterIdPrefAction
import app.onboarding.OnBoardingLocalDataSource
import app.overrides.StringOverrides
import app.prefs.EncryptedCredentialLocalDataSource
import auth.token.TokenType
import com.valbeto.features.login.data.GenerateLoginOtpRequestData
import com.valbeto.features.login.data.ResendOtpRequestDto
import com.valbeto.features.login.data.ResendOtpResponseDto
import com.valbeto.features.login.data.VerifyOtpRequestDto
import com.valbeto.features.login.domain.LoginValidationData
import com.valbeto.features.login.domain.OtpVerificationPostData
import com.valbeto.features.login.domain.ResendOtpData
import com.valbeto.features.login.domain.UserLoginData
import com.valbeto.features.login.data.LoggedInUserData

/**
 * sessionManager is used here only to store the "is_user_login" flag as the text "true" or
 * "false".
 */
class LoginRepository(
    val loginLocalDataSource: LoginLocalDataSource,
    val loginRemoteDataSource: LoginRemoteDataSource,
    val onBoardingLocalDataSource: OnBoardingLocalDataSource,
    val encryptedCredentialLocalDataSource: EncryptedCredentialLocalDataSource,
    val loginExceptionHandler: LoginExceptionHandler,
    val sessionManager: StringOverrides,
) {

    suspend fun saveLoggedInUser(loginId: String, userData: LoggedInUserData) {
        // Each step is its own suspend call; if one throws, the later writes, including the login
        // flag, are skipped and the earlier ones stay.
        encryptedCredentialLocalDataSource.setAuthToken(userData.authToken)
        encryptedCredentialLocalDataSource.setRefreshToken(userData.refreshToken)

        encryptedCredentialLocalDataSource.setReporterId(userData.reporterId)

        onBoardingLocalDataSource.saveChannelId(userData.channelId)

        // Name, mobile and reporter id are written in three separate DataStore edits, not in one
        // transaction.
        with(loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage) { context.getDataStore }.edit(
            SetNamePrefAction(
                userData.name
            )
        )

        // The number the server returns, else the one logged in with.
        (userData.msisdn ?: loginId).let {
            with(loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage) { context.getDataStore }.edit(
                SetMobilePrefAction(
                    it
                )
            )
        }

        with(loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage) { context.getDataStore }.edit(
            SetReporterIdPrefAction(
                userData.reporterId
            )
        )

        // Written last, so the flag reads true only once every earlier write has finished.
        sessionManager.store("is_user_login", true.toString())
    }

    /**
     * Sends an OTP to the number; the answer pairs the number with the OTP request id (as
     * SuspendApiCall's case 6 maps it).
     */
    suspend fun requestOtp(msisdn: String): LoginValidationData {
        val response = loginRemoteDataSource.loginApiService
            .generateLoginOtp(GenerateLoginOtpRequestData(msisdn), TokenType.NONE)
        return LoginValidationData(msisdn, response.data.otpId)
    }

    /**
     * Resends using only the earlier OTP id and returns the raw response.
     */
    suspend fun resendOtp(data: ResendOtpData): ResendOtpResponseDto =
        loginRemoteDataSource.loginApiService.resendLoginOtp(ResendOtpRequestDto(data.otpId), TokenType.NONE)

    /**
     * Verifies the OTP and stores the user it logs in.
     */
    suspend fun verifyOtp(data: OtpVerificationPostData): UserLoginData {
        val userData = loginRemoteDataSource.loginApiService
            .verifyLoginOtp(VerifyOtpRequestDto(data.otpId, data.otp), TokenType.NONE).data
        // Storing happens before the return, so a storage failure reaches the caller instead of a
        // result.
        storeLoggedInUser(data.msisdn, userData)
        // Uses the same number fallback as saveLoggedInUser, so the returned mobile matches the
        // stored one.
        return UserLoginData(userData.msisdn ?: data.msisdn, userData.name, userData.reporterId)
    }

    suspend fun storeLoggedInUser(loginId: String, userData: LoggedInUserData) = saveLoggedInUser(loginId, userData)

    /**
     * An OTP request ends any earlier session, so a half-finished login never counts as one.
     */
    suspend fun keepUserLoggedOut() {
        // One edit removes the reporter id key and sets IS_LOGGED_IN to false together.
        with(loginLocalDataSource.loginPreferenceDataSource.loginPreferenceStorage) { context.getDataStore }.edit {
            it.remove(LoginPreferenceStorage.REPORTER_JANBER_ID)
            it[LoginPreferenceKeys.IS_LOGGED_IN] = false
        }
        sessionManager.store("is_user_login", false.toString())
    }

    /**
     * The profile is stored by storeLoggedInUser as the OTP is verified; this marks it done.
     */
    suspend fun saveUserProfile() {
        sessionManager.store("is_user_login", true.toString())
    }
}
