/*
 * An auth token string as an AuthCredential; SaveAuthCredentialUseCase stores it under AUTH_TOKEN.
 */
package auth2

data class AuthToken(
    val value: String,
) : AuthCredential()
