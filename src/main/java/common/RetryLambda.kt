/*
 * Maps a row kind to its action. Any kind but 4 throws only when the lambda is invoked, not when
 * it is built.
 */
package common

import wallet.referral.BaseReferralFragment

/** The referral list's retry row (kind 4): loads the referrals again. */
internal class RetryLambda(private val fragment: BaseReferralFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> fragment.viewModel.refresh()
            else -> throw IllegalArgumentException("No action $kind")
        }
    }
}
