package usecase

import app.prefs.EncryptedCredentialLocalDataSource
import com.valbeto.libraries.core.stringer.ReporterType

/** A reporter whose id the server gave at login is EXISTING; without one the reporter is NEW. */
class GetReporterTypeUseCase(private val credentials: EncryptedCredentialLocalDataSource) {
    fun getReporterType(): ReporterType =
        if (credentials.getReporterId().isNullOrEmpty()) ReporterType.NEW else ReporterType.EXISTING
}
