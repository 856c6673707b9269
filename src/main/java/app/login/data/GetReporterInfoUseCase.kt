/*
 * Builds a ReporterInfo from three local stores: the encrypted credential source, the login
 * DataStore preferences and the onboarding channel flow. doExecute hands straight to
 * fetchReporterInfo, which runs on the dispatcher given to SuspendUseCase and stops at the first
 * required value that is missing.
 */
package app.login.data

import app.prefs.EncryptedCredentialLocalDataSource
import app.usecase.SuspendUseCase
import app.onboarding.OnBoardingLocalDataSource
import com.valbeto.libraries.core.login.ReporterInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import network.DataNotFoundException

class GetReporterInfoUseCase(
    val loginLoginPreferenceDataSource: LoginPreferenceDataSource,
    val encryptedCredentialLocalDataSource: EncryptedCredentialLocalDataSource,
    val onBoardingLocalDataSource: OnBoardingLocalDataSource,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, ReporterInfo>(dispatcher) {
    override suspend fun doExecute(parameters: Unit): ReporterInfo {
        return fetchReporterInfo()
    }

    /**
     * Constructor arguments are evaluated in order, so a missing reporter id throws
     * DataNotFoundException before the later stores are read. firstOrNull takes only the first
     * channel id, and an empty flow throws too. reporterJanberId alone may be null.
     */
    suspend fun fetchReporterInfo(): ReporterInfo {
        return ReporterInfo(
            reporterId =
                encryptedCredentialLocalDataSource.getReporterId()
                    ?: throw DataNotFoundException("reporterId not present"),
            reporterName =
                loginLoginPreferenceDataSource.getReporterId()
                    ?: throw DataNotFoundException("reporter name not present"),
            channelId =
                onBoardingLocalDataSource.getChannelId().firstOrNull()
                    ?: throw DataNotFoundException("reporter Channel Id not present"),
            reporterJanberId = loginLoginPreferenceDataSource.getLoginStatus(),
        )
    }
}
