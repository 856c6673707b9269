/*
 * A user id string as an AuthCredential; SaveAuthCredentialUseCase stores it under USER_ID.
 */
package auth2

data class UserId(
    val value: String,
) : AuthCredential()
