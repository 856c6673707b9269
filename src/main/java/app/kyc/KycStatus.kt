/*
 * Lists the five KYC states a reporter can be in.
 */
package app.kyc

/** A reporter's KYC state, by the status string the server and the local store keep. */
enum class KycStatus {
    NOT_REQUIRED,
    VERIFIED,
    PENDING_VERIFICATION,
    RESUBMIT_KYC,
    NOT_SUBMITTED,
}
