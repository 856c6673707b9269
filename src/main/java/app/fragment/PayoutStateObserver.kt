/*
 * Routes each observed value to PayoutFragment by kind: kind 0 takes payout view states and any
 * other kind takes email events. For a view state, loading and error show the summary panel, with
 * a spinner or with an error text and retry button. Success hides the summary, shows the list and
 * content, inflates or rebinds the base or bonus detail stub by payout type, then styles the
 * status card by payout status. For an email event, it consumes the event and starts an email
 * intent, falling back to a snackbar. It dereferences fragment.binding and summaryBinding with !!,
 * so values must only arrive while the fragment's views exist.
 */
package app.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.base.Event
import app.payouts.PayoutKind
import app.payouts.PayoutModel
import app.payouts.PayoutStatus
import theme.resolveColor
import com.valbeto.features.wallet.R
import com.valbeto.features.wallet.data.model.EmailData
import com.valbeto.features.wallet.ui.payout.PayoutFragment
import intents.IntentFactory
import network.ExceptionResult
import network.KycLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState
import extensions.getOrNull
import com.google.android.material.snackbar.Snackbar

class PayoutStateObserver(private val fragment: PayoutFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val viewState = p1 as ViewState<PayoutModel>? ?: return
                when (viewState) {
                    // Loading hides both the transaction list and the content and shows only the
                    // spinner inside the summary panel.
                    KycLoading -> {
                        fragment.binding!!.recyclerViewTransaction.visibility = View.GONE
                        fragment.binding!!.content.root.visibility = View.GONE
                        fragment.summaryBinding!!.progressBar.visibility = View.VISIBLE
                        fragment.summaryBinding!!.textErrorMsg.visibility = View.GONE
                        fragment.summaryBinding!!.buttonRetry.visibility = View.GONE
                        fragment.summaryBinding!!.textLocalEmptyState.visibility = View.GONE
                        fragment.summaryBinding!!.root.visibility = View.VISIBLE
                        return
                    }

                    is ExceptionResult -> {
                        fragment.binding!!.recyclerViewTransaction.visibility = View.GONE
                        fragment.binding!!.content.root.visibility = View.GONE
                        fragment.summaryBinding!!.progressBar.visibility = View.GONE
                        fragment.summaryBinding!!.textErrorMsg.visibility = View.VISIBLE
                        fragment.summaryBinding!!.buttonRetry.visibility = View.VISIBLE
                        fragment.summaryBinding!!.textLocalEmptyState.visibility = View.GONE
                        fragment.summaryBinding!!.root.visibility = View.VISIBLE
                        // Each error state installs a new ClickListener with kind 4 on the retry
                        // button, replacing the one set by any earlier error.
                        fragment.summaryBinding!!.buttonRetry.setOnClickListener(
                            ClickListener(
                                fragment,
                                4
                            )
                        )
                        return
                    }

                    is SuccessAndLoadingResult, is SuccessResult -> {
                        fragment.binding!!.recyclerViewTransaction.visibility = View.VISIBLE
                        fragment.binding!!.content.root.visibility = View.VISIBLE
                        fragment.summaryBinding!!.root.visibility = View.GONE
                        // A success without a value keeps the list and content visible but skips
                        // both detail binding and the status card.
                        val payoutValue = viewState.getOrNull() ?: return
                        when (payoutValue.payoutType) {
                            // Base and legacy payouts share the base stub; a type matching none of
                            // these titles binds no details but still reaches the status card
                            // below.
                            PayoutKind.BASE.title, PayoutKind.LEGACY.title -> {
                                // The listener is set before inflate() so the first inflation is
                                // handled by StubInflateListener with kind 1. A ViewStub can only
                                // be inflated once, so when detailBinding already exists the data
                                // is rebound through bindDetails instead.
                                fragment.binding!!.content.baseStub.setOnInflateListener(
                                    StubInflateListener(
                                        fragment,
                                        payoutValue,
                                        1
                                    )
                                )
                                if (fragment.detailBinding != null) {
                                    fragment.bindDetails(payoutValue)
                                } else {
                                    fragment.binding!!.content.baseStub.inflate()
                                }
                            }

                            // Bonus payouts follow the same inflate-once pattern with the bonus
                            // stub, adjustmentBinding, bindCompactDetails and StubInflateListener
                            // kind 0.
                            PayoutKind.BONUS.title -> {
                                fragment.binding!!.content.bonusStub.setOnInflateListener(
                                    StubInflateListener(
                                        fragment,
                                        payoutValue,
                                        0
                                    )
                                )
                                if (fragment.adjustmentBinding != null) {
                                    fragment.bindCompactDetails(payoutValue)
                                } else {
                                    fragment.binding!!.content.bonusStub.inflate()
                                }
                            }
                        }
                        val paymentStatusBinding = fragment.binding!!.content.cardPaymentStatus
                        // Status is matched by title string. FAILED, PROCESSING and SUCCESS each
                        // set the card colour, icon, title and subtitle, and any other status
                        // leaves the card as it was last set.
                        if (payoutValue.payoutStatus == PayoutStatus.FAILED.title) {
                            paymentStatusBinding.card.setCardBackgroundColor(
                                fragment.requireContext().resolveColor(
                                    R.attr.ketchupLogo
                                )
                            )
                            paymentStatusBinding.icon.setImageResource(R.drawable.ic_warning)
                            paymentStatusBinding.title.setText(R.string.payout_failed)
                            paymentStatusBinding.subtitle.setText(R.string.payout_retry_after_rectifying_issues)
                            return
                        } else if (payoutValue.payoutStatus == PayoutStatus.PROCESSING.title) {
                            paymentStatusBinding.card.setCardBackgroundColor(
                                fragment.requireContext().resolveColor(
                                    R.attr.yellow500
                                )
                            )
                            paymentStatusBinding.icon.setImageResource(R.drawable.ic_info)
                            paymentStatusBinding.title.setText(R.string.payment_is_in_progress)
                            // The payout date fills the placeholder of the subtitle format string,
                            // as it also does in the success branch.
                            paymentStatusBinding.subtitle.setText(
                                fragment.requireContext().getString(
                                    R.string.payment_typically_takes_between_24_to_72_hours_order,
                                    payoutValue.payoutDate
                                )
                            )
                            return
                        } else if (payoutValue.payoutStatus == PayoutStatus.SUCCESS.title) {
                            paymentStatusBinding.card.setCardBackgroundColor(
                                fragment.requireContext().resolveColor(
                                    R.attr.success500
                                )
                            )
                            paymentStatusBinding.icon.setImageResource(R.drawable.ic_success)
                            paymentStatusBinding.title.setText(R.string.payment_completed_successfully)
                            paymentStatusBinding.subtitle.setText(
                                fragment.requireContext().getString(
                                    R.string.payment_made_to_bank_account_order,
                                    payoutValue.payoutDate
                                )
                            )
                            return
                        } else {
                            return
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val event = p1 as Event<EmailData>
                // When consume() yields null, no email intent is started.
                val emailData = event.consume() ?: return
                try {
                    fragment.requireContext().startActivity(
                        IntentFactory.emailIntent(emailData.email).apply {
                            putExtra(
                                Intent.EXTRA_SUBJECT,
                                fragment.requireContext().resources.getString(R.string.payout_bonus_email_subject)
                            )
                            putExtra(
                                Intent.EXTRA_TEXT,
                                fragment.requireContext().resources.getString(
                                    R.string.payout_bonus_email_template,
                                    emailData.body
                                )
                            )
                        })
                    return
                } catch (e: ActivityNotFoundException) {
                    Snackbar.make(fragment.binding!!.root, fragment.getString(R.string.app_error_txt), Snackbar.LENGTH_SHORT).show()
                    return
                }
            }
        }
    }
}
