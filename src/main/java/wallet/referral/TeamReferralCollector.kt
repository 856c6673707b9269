/*
 * Flow collector for the team referral screens; every emitted value must be a ViewState. Share
 * mode reports loading through onSuccess and stores the team's share data. The row modes write
 * rows into the view model and send load states through LiveDataSetter.
 */
package wallet.referral

import com.valbeto.features.wallet.data.remote.referral.TeamReferralData
import items.ReporterItem
import kotlinx.coroutines.flow.FlowCollector
import model.DailyTeamSummary
import model.MonthlyTeamSummary
import network.ErrorResult
import network.ExceptionResult
import network.KycLoading
import network.ResultIdle
import network.ResultLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState

/**
 * Collects the team referral flows into the view model (on the main thread, as LiveDataSetter
 * sets values). Built from the screen's two callbacks it takes the team's referral share: the
 * loading flag to onSuccess, the data to referralLiveData, then onError(false). Built with a kind
 * it takes the rows of the summary (0), of one day (1) or of one month (2): rows to items (the
 * finished ones also to loadedItems), progress to refreshState, a failure to uiState for the
 * list's retry row, and whether no summary or reporter row came back to emptyState.
 */
class TeamReferralCollector private constructor(
    private val viewModel: TeamReferralViewModel,
    private val kind: Int,
    private val onSuccess: ((Boolean) -> Unit)?,
    private val onError: ((Boolean) -> Unit)?,
) : FlowCollector<Any?> {

    constructor(viewModel: TeamReferralViewModel, kind: Int) : this(viewModel, kind, null, null)

    /**
     * The share constructor fixes kind to SHARE, so the callbacks that emit unwraps are always
     * present.
     */
    constructor(
        onSuccess: (Boolean) -> Unit,
        viewModel: TeamReferralViewModel,
        onError: (Boolean) -> Unit,
    ) : this(viewModel, SHARE, onSuccess, onError)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val result = value as ViewState<*>
        if (kind == SHARE) {
            // Data that is still loading counts as loading, the same as KycLoading.
            onSuccess!!.invoke(result is KycLoading || result is SuccessAndLoadingResult)
            val data = result.getOrNull() as TeamReferralData?
            if (data != null) {
                viewModel.referralLiveData.value = data
                // A result with data ends with onError(false); a result with neither data nor an
                // exception, such as plain loading, calls only onSuccess.
                onError!!.invoke(false)
            } else if (result is ExceptionResult) {
                // Without the share there are no rows: the failure goes to the list's retry row.
                LiveDataSetter(viewModel, 0)(ErrorResult(result.exception))
                LiveDataSetter(viewModel, 2)(ErrorResult(result.exception))
            }
            // Share mode ends here, so none of the row handling runs for it.
            return
        }
        // Other states are ignored. Partial data shows at once but leaves loadedItems and the
        // states as they are.
        when (result) {
            is KycLoading -> LiveDataSetter(viewModel, 2)(ResultLoading)
            is SuccessAndLoadingResult -> viewModel.items.value = result.data as List<Any>
            is SuccessResult -> {
                val rows = result.data as List<Any>
                // Cleared first so that loadedItems holds exactly the last finished rows, never
                // rows from two loads.
                viewModel.loadedItems.clear()
                viewModel.loadedItems.addAll(rows)
                viewModel.items.value = rows
                LiveDataSetter(viewModel, 0)(ResultIdle)
                LiveDataSetter(viewModel, 2)(ResultIdle)
                // Only summary or reporter rows count as content. For example, rows holding one
                // DailyTeamSummary give false, while rows of other kinds only, or no rows, give
                // true.
                LiveDataSetter(viewModel, 1)(rows.none { it is DailyTeamSummary || it is MonthlyTeamSummary || it is ReporterItem })
            }
            is ExceptionResult -> {
                // A failure leaves items and loadedItems alone, so the last rows stay on screen.
                LiveDataSetter(viewModel, 0)(ErrorResult(result.exception))
                LiveDataSetter(viewModel, 2)(ErrorResult(result.exception))
            }
        }
    }

    private companion object {
        const val SHARE = 3
    }
}
