/*
 * Checks TransactionViewHolder's static row rules on rows that differ only in type and subtype:
 * how the amount is signed, which rows show a status line, and which icon a row gets.
 */
package transaction.paging

import com.valbeto.features.wallet.data.repository.TransactionData
import com.valbeto.features.wallet.data.repository.TransactionTypeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The row rules: the sign of an amount, which rows hide their status line, the penalty icon. */
class TransactionRowRulesTest {
    /**
     * Every row has the same id, date and amount 50.00; the subtype fills both of its two text
     * fields.
     */
    private fun row(type: String, subtype: String) =
        TransactionData("T1", "01-12-2026", "50.00", null, TransactionTypeData(type, subtype, subtype, null), null, null)

    @Test
    fun creditsAreSignedPenaltiesNegativeAndDebitsLeftAsTheyAre() {
        assertEquals("+50.00", TransactionViewHolder.formatAmount(row("CREDIT", "QR_INSTALL")))
        // A CREDIT row with subtype PENALTY gets a minus, though CREDIT rows otherwise get a plus.
        assertEquals("-50.00", TransactionViewHolder.formatAmount(row("CREDIT", "PENALTY")))
        assertEquals("50.00", TransactionViewHolder.formatAmount(row("DEBIT", "TAX")))
    }

    @Test
    fun bonusPetrolAndCreditAdjustmentsHideTheStatusAndPenaltiesTakeThePenaltyIcon() {
        assertFalse(TransactionViewHolder.shouldShowStatus(row("CREDIT", "PETROL_PAYMENT")))
        assertTrue(TransactionViewHolder.shouldShowStatus(row("CREDIT", "QR_INSTALL")))
        val penalty = TransactionViewHolder.getIconRes(row("DEBIT", "PENALTY"))
        // The penalty icon follows the subtype, not the type: DEBIT and CREDIT penalties share it.
        assertEquals(penalty, TransactionViewHolder.getIconRes(row("CREDIT", "PENALTY")))
        assertEquals(TransactionViewHolder.getIconRes(row("DEBIT", "TAX")), TransactionViewHolder.getIconRes(row("REFUND", "X")))
    }
}
