package referralproviders

import kotlinx.coroutines.CoroutineDispatcher
import referral.ReferralHistoryUseCase
import repository.ReferralRepository

/** Builds one of the referral screens' use cases from two providers, chosen by index; a new one on each call. */
class ReferralProvider(
    private val first: I9.a_2<*>,
    private val second: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // The referral history over its repository, on the given dispatcher.
        1 -> ReferralHistoryUseCase(first.get() as ReferralRepository, second.get() as CoroutineDispatcher)
        else -> throw IllegalArgumentException("No binding $index")
    }
}
