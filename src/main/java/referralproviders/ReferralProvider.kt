/*
 * One provider slot serves several referral use cases: the index fixed at construction picks the
 * class that get builds. Each get reads both wrapped providers and casts what they return, so a
 * provider of the wrong type fails with ClassCastException on first use.
 */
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
    /**
     * The roles swap with the index: for 1 and 0, first is the repository and second the
     * dispatcher; for 4, 2 and 3, first is the dispatcher and second the formatter; any other
     * index throws.
     */
    override fun get(): Any = when (index) {
        // The referral history over its repository, on the given dispatcher.
        1 -> ReferralHistoryUseCase(first.get() as ReferralRepository, second.get() as CoroutineDispatcher)
        // The team referral history's use cases: the team's share over its repository (0), and on the
        // given dispatcher with the date formatter the summary (4), a day's (2) and a month's (3) rows.
        0 -> referral.ReferralSummaryUseCase(first.get() as ReferralRepository, second.get() as CoroutineDispatcher)
        4 -> referral.TeamReferralSummaryProducer(first.get() as CoroutineDispatcher, second.get() as app.dateformat.DateFormatManager)
        2 -> referral.TeamReferralItemsUseCase(first.get() as CoroutineDispatcher, second.get() as app.dateformat.DateFormatManager)
        3 -> referral.TeamReferralItemsProducer(first.get() as CoroutineDispatcher, second.get() as app.dateformat.DateFormatManager)
        else -> throw IllegalArgumentException("No binding $index")
    }
}
