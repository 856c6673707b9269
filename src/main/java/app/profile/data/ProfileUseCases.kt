/*
 * Wraps the repository's three reads as SuspendUseCase subclasses, each given a dispatcher. The
 * name and id use cases override doExecute to return a single result. The locations use case
 * overrides createFlow instead, so every collection fetches the list anew.
 */
package app.profile.data

import app.profile.continuation.ReportId
import app.profile.continuation.ReporterLocation
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The reporter's referral link, which the QR card encodes. */
class FetchReferralIdUseCase(private val repository: ProfileRepository, dispatcher: CoroutineDispatcher) :
    SuspendUseCase<Unit, ReportId>(dispatcher) {
    override suspend fun doExecute(parameters: Unit): ReportId = repository.referralId()
}

/** The reporter's name as the card shows it. */
class FetchReporterNameUseCase(private val repository: ProfileRepository, dispatcher: CoroutineDispatcher) :
    SuspendUseCase<Unit, String>(dispatcher) {
    override suspend fun doExecute(parameters: Unit): String = repository.reporterName()
}

/** The places the reporter reports from, once per collection. */
class FetchReporterLocationsUseCase(private val repository: ProfileRepository, dispatcher: CoroutineDispatcher) :
    SuspendUseCase<Unit, List<ReporterLocation>>(dispatcher) {
    /**
     * The flow emits one list per collection and then completes.
     */
    override fun createFlow(parameters: Unit): Flow<Any?> = flow { emit(repository.locations()) }
}
