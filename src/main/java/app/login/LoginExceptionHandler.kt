/*
 * Maps an error response to a login exception by matching its code against the OtpError keys; each
 * known code gets its own type carrying the server message.
 */
package app.login

import app.auth.OtpExpiredException
import com.valbeto.libraries.core.network.ErrorData
import network.NetworkException

class LoginExceptionHandler {
    /**
     * Null data or an unmatched code falls back to a network exception built around the original
     * throwable.
     */
    fun toLoginException(data: ErrorData?, exception: Throwable): Exception = when (data?.code) {
        OtpError.INVALID_USER.key -> InvalidUserException(data!!.message)
        OtpError.INVALID_OTP.key -> LoginException(data!!.message)
        OtpError.OTP_EXPIRED.key -> OtpExpiredException(data!!.message)
        OtpError.IN_ACTIVE_USER.key -> InactiveUserException(data!!.message)
        OtpError.OTP_LIMIT_EXCEED.key -> OtpLimitExceededException(data!!.message)
        else -> NetworkException(
            data?.message ?: "unknown error occurred",
            exception
        )
    }
}
