package ui.state

import network.ErrorResult
import network.ReferralUiState

/** An error state with its throwable passed through mapper (e.g. into an exception whose message the reporter can read). */
fun ReferralUiState.mapError(mapper: (Throwable) -> Any?): ReferralUiState =
    if (this is ErrorResult && throwable != null) ErrorResult(mapper(throwable) as Throwable) else this
