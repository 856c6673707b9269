/*
 * While referralLiveData holds a value, runs the daily-history use case with it, the search text
 * and the filters. searchText must not be null.
 */
package wallet.referral

import referral.TeamReferralRequestParams

suspend fun TeamReferralViewModel.collectTeamReferralSearch(
    searchText: String?,
    filter: List<FilterData>
) {
    val referralData = referralLiveData.value
    if (referralData != null) {
        val requestParams = TeamReferralRequestParams(referralData, searchText!!, filter)
        fetchTeamReferralDailyHistoryUseCase(requestParams).collect(TeamReferralCollector(this, 1))
    }
}
