package reporter

/** The reporter's profile as the profile screen shows it. */
data class ReporterProfile(
    val name: String,
    val displayName: String?,
    val phoneNumber: String,
    val shareUrl: String?,
    val perReferralCost: Int?,
    val totalQrInstalls: Int?,
    val referralInstalls: Int,
    val leader: Boolean,
    val kycStatus: String?,
)
