package app.profile.continuation

/**
 * The reporter's referral QR: file is the address of the QR image, text the referral text that is
 * shared with it.
 */
data class ReportDetail(
    val file: String?,
    val text: String?,
)
