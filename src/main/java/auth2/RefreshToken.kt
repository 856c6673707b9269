/*
 * A refresh token string as an AuthCredential; SaveAuthCredentialUseCase stores it under
 * REFRESH_TOKEN.
 */
package auth2

data class RefreshToken(
    val value: String,
) : AuthCredential()
