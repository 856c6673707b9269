/*
 * Resolves a reporter name from stored login data, trying two sources in order and failing when
 * neither holds a value.
 */
package app.settings

import app.login.data.LoginPreferenceDataSource
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import network.DataNotFoundException

internal class ReporterNameFetcher(
    coroutineDispatcher: CoroutineDispatcher,
    private val loginPreferenceDataSource: LoginPreferenceDataSource,
) : SuspendUseCase<Unit, String>(coroutineDispatcher) {
    override suspend fun doExecute(input: Unit): String = fetchReporterName()

    /**
     * A null or empty value skips to the next source, so status "" with id "r1" gives "r1", and
     * both empty throws DataNotFoundException.
     */
    private suspend fun fetchReporterName(): String =
        loginPreferenceDataSource.getLoginStatus().takeUnless { it.isNullOrEmpty() }
            ?: loginPreferenceDataSource.getReporterId().takeUnless { it.isNullOrEmpty() }
            ?: throw DataNotFoundException("reporter name not present")
}
