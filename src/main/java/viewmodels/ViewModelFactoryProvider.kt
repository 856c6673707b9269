/*
 * Provider for the reporter view model: each get reads the four use-case providers and the context
 * provider and casts them to the shapes ReporterViewModel takes.
 */
package viewmodels

import android.content.Context
import app.profile.ReporterViewModel
import app.usecase.SuspendUseCase

/** Builds the QR card's view model from its four use cases and the context; a new one on each call. */
class ViewModelFactoryProvider(
    private val reportId: I9.a_2<*>,
    private val reportTitle: I9.a_2<*>,
    private val reportDetail: I9.a_2<*>,
    private val locations: I9.a_2<*>,
    private val context: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    /**
     * Type arguments are erased, so these casts check only SuspendUseCase itself; a use case with
     * other arguments fails later, when its result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any =
        ReporterViewModel(
            reportId.get() as SuspendUseCase<Unit, app.profile.continuation.ReportId>,
            reportTitle.get() as SuspendUseCase<Unit, String>,
            reportDetail.get() as SuspendUseCase<app.profile.continuation.ReportRequest, app.profile.continuation.ReportDetail>,
            locations.get() as SuspendUseCase<Unit, List<app.profile.continuation.ReporterLocation>>,
            context.get() as Context,
        )
}
