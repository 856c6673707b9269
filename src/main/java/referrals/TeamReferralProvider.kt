/*
 * Builds a fresh team referral view model on each get, pulling one object from each of the four
 * providers in a fixed order.
 */
package referrals

import referral.ReferralSummaryUseCase
import referral.TeamReferralItemsProducer
import referral.TeamReferralItemsUseCase
import referral.TeamReferralSummaryProducer
import wallet.referral.TeamReferralViewModel

/** Builds the team referral history's view model from its four use cases' providers; a new one on each call. */
class TeamReferralProvider(
    private val summary: I9.a_2<*>,
    private val share: I9.a_2<*>,
    private val daily: I9.a_2<*>,
    private val monthly: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // Arguments are positional, so each provider must supply exactly its cast type; 0 is the
        // only index, and any other throws IllegalArgumentException.
        0 -> TeamReferralViewModel(
            summary.get() as TeamReferralSummaryProducer,
            share.get() as ReferralSummaryUseCase,
            daily.get() as TeamReferralItemsUseCase,
            monthly.get() as TeamReferralItemsProducer,
        )
        else -> throw IllegalArgumentException("No binding $index")
    }
}
