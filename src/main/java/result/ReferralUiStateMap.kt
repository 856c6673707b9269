package result

import network.ErrorResult
import network.ReferralUiState

/** A failure's cause through mapper (the screen's message for it); every other state passes as it is. */
fun ReferralUiState.map(mapper: (Any?) -> Any?): ReferralUiState =
    if (this is ErrorResult && throwable != null) ErrorResult(mapper(throwable) as Throwable) else this
