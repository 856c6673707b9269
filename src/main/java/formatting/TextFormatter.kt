/*
 * Maps a backend payout type string to a localized wallet title by comparing it with the
 * PayoutKind titles.
 */
package formatting

import android.content.Context
import app.payouts.PayoutKind
import com.valbeto.features.wallet.R

/** Display texts for the backend's names. */
object TextFormatter {
    // A payout type as the wallet titles it; a type the app does not know is shown as sent.
    fun format(context: Context, payoutType: String): String = when (payoutType) {
        // BASE and LEGACY share one default title. The match is exact, so a differently cased type
        // falls through to else.
        PayoutKind.BASE.title, PayoutKind.LEGACY.title -> context.getString(R.string.wallet_payout_title_default_text)
        PayoutKind.BONUS.title -> context.getString(R.string.wallet_bonus_payout_title)
        else -> payoutType
    }
}
