package wallet.referral

import app.usecase.SuspendUseCase
import kotlinx.coroutines.flow.Flow
import network.ViewState

/** The referral view models call a use case for its flow: execute's states of R, on its dispatcher. */
@Suppress("UNCHECKED_CAST")
internal operator fun <P, R> SuspendUseCase<P, R>.invoke(parameters: P): Flow<ViewState<R>> =
    execute(parameters) as Flow<ViewState<R>>
