/*
 * Holds the formatting rules shared by the adapter's row holders: titles, status text, signed
 * amounts and icons all derive from a row's transactionType type and subtype. The instance methods
 * read string resources through the bound root view, while the companion helpers need no view and
 * are called statically by the adapter.
 */
package transaction.paging

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R
import com.valbeto.features.wallet.data.repository.TransactionData
import imageloader.ImageLoader
import imageloader.ImageRequest
import imageloader.ImageSize
import imagetransform.ImageTransformations

abstract class TransactionViewHolder(open val binding: ViewBinding) :
  RecyclerView.ViewHolder(binding.root) {

  /**
   * Every holder builds its own request, fit-center then circle-crop at ImageSize(128, 0), used by
   * loadIcon and by the adapter's direct load calls.
   */
  val iconLoader: ImageRequest = ImageRequest(
    transformations = listOf(ImageTransformations.fitCenter, ImageTransformations.circleCrop),
    imageSize = ImageSize(128, 0),
  )

  fun loadIcon(loader: ImageLoader, view: ImageView, data: TransactionData) {
    loader.load(view, getIconRes(data), iconLoader)
  }

  fun getStatusText(data: TransactionData): String {
    val ctx = binding.root.context
    val announcementDate = data.externalTransactionDate
    // The listed subtypes show the raw externalTransactionDate, others wrap it in the default
    // status string; the trailing elvis turns a null raw date into an empty string.
    return when (data.transactionType.subtype) {
      "MAN_ADJUSTMENT",
      "TDS_ADJUSTMENT",
      "SPECIAL_BONUS",
      "BANK_TRANSFER",
      "CREDIT_ADJUST",
      -> announcementDate
      else -> ctx.getString(R.string.wallet_payout_status_default_text, announcementDate)
    } ?: ""
  }

  companion object {
    /**
     * PENALTY picks the penalty icon for CREDIT and DEBIT alike; any other type falls back to the
     * debit icon.
     */
    fun getIconRes(data: TransactionData): Int {
      val transactionType = data.transactionType
      return when (transactionType.type) {
        "CREDIT" ->
          if (transactionType.subtype == "PENALTY")
            R.drawable.vd_payout_penalty
          else R.drawable.vd_payout_credit
        "DEBIT" ->
          if (transactionType.subtype == "PENALTY")
            R.drawable.vd_payout_penalty
          else R.drawable.vd_payout_debit
        else -> R.drawable.vd_payout_debit
      }
    }

    fun shouldShowStatus(data: TransactionData): Boolean =
      when (data.transactionType.subtype) {
        "SPECIAL_BONUS",
        "PETROL_PAYMENT",
        "CREDIT_ADJUST",
        -> false

        else -> true
      }


    /**
     * Only CREDIT gets a sign: e.g. amount 50 gives "+50" for CREDIT, "-50" for CREDIT with
     * subtype PENALTY, and "50" unchanged for DEBIT.
     */
    fun formatAmount(data: TransactionData): String {
      val transactionType = data.transactionType
      val isCredit = transactionType.type == "CREDIT"
      val formattedAmount = data.amount
      return if (isCredit) {
        val sign =
          if (transactionType.subtype == "PENALTY") "-"
          else "+"
        sign + formattedAmount
      } else {
        formattedAmount
      }
    }
  }

  /**
   * Prefixed subtypes become "<resource text>: remarks"; unknown subtypes fall back to remarks,
   * then to transactionType.text when remarks is null.
   */
  fun getTitle(data: TransactionData): String? {
    val transactionType = data.transactionType
    val remarkText = data.remarks
    val ctx = binding.root.context
    return when (transactionType.subtype) {
      "BONUS_PAYOUT" ->
        "${ctx.getString(R.string.wallet_bonus_payout_title)}: $remarkText"
      "PETROL_PAYMENT" ->
        ctx.getString(R.string.wallet_payout_petrol_title_text)
      "SPECIAL_BONUS" ->
        ctx.getString(R.string.wallet_payout_bonus_title)
      "BASE_PAYOUT",
      "VIDEO_PAYOUT",
      "PENALTY",
      "BANK_TRANSFER",
      -> "${ctx.getString(R.string.wallet_payout_title_default_text)}: $remarkText"
      "CREDIT_ADJUST" ->
        "${ctx.getString(R.string.wallet_adjustment_text)}: $remarkText"
      else -> remarkText ?: transactionType.text
    }
  }
}
