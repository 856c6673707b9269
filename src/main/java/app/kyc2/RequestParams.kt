/*
 * Form input for a KYC request, where only the press card URL may be null.
 */
package app.kyc2

data class RequestParams(
    val accountNumber: String,
    val accountHolderName: String,
    val ifscCode: String,
    val cancelledCheckUrl: String,
    val panCardUrl: String,
    val pressCardUrl: String?,
    val panNumber: String
)
