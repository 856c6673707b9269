/*
 * Collects the KYC status flow and copies each successful result into kycStatusLiveData; other
 * results are ignored.
 */
package app.profile

import network.SuccessResult

/** Puts the reporter's stored KYC state on the screen. */
class ProfileConfigCollector(
    private val viewModel: ProfileViewModel,
) {
    suspend fun collect() {
        viewModel.fetchKycStatusUseCase.asFlow(Unit).collect {
            if (it is SuccessResult<*>) viewModel.kycStatusLiveData.value = it.data
        }
    }
}
