package referral.history.model

/** A reporter's referral history: the pay per referral, the QR installs, and the monthly then daily counts. */
data class ReferralHistory(
    val perReferralCost: Int,
    val totalQrInstalls: Int?,
    val teamList: List<Any>,
)
