package wallet.referral

import referral.RequestParams

/**
 * Unless referralLiveData is null, fetches team total referrals for its value and filters,
 * collecting them with TeamReferralCollector(this, 0).
 */
suspend fun TeamReferralViewModel.collectTeamReferrals(filters: List<FilterData>) {
    val referralData = referralLiveData.value
    if (referralData != null) {
        val requestParams = RequestParams(referralData, filters)
        fetchTeamTotalReferralUseCase(requestParams).collect(TeamReferralCollector(this, 0))
    }
}
