/*
 * Formats payout amounts as numbers in the device's first configured locale.
 */
package app.format

import android.content.Context
import java.math.BigDecimal
import java.text.NumberFormat

/** Formats the payout figures the payout screens show in their titles. */
object PayoutFormatter {
    // An amount as sent ("171.5") with two decimals in the device's locale.
    fun formatPayoutMonth(context: Context, amount: String): String =
        NumberFormat.getNumberInstance(context.resources.configuration.locales[0]).apply {
            // Setting both bounds to 2 pins the output: "171.5" becomes 171.50 in an English
            // locale, and extra digits are rounded by NumberFormat's default HALF_EVEN mode.
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }.format(BigDecimal(amount))
}
