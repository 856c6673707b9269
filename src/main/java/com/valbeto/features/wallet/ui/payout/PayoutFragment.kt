/*
 * Shows one month's payout breakdown. onCreate injects dependencies. onViewCreated inflates a stub
 * whose single inflated view backs three sub-bindings, sets up the toolbar and a paged transaction
 * list with retry rows, and observes the view model. Verified payout data fills both the full
 * detail and compact views through bindDetails and bindCompactDetails, while screenState drives
 * the button's progress and which root is visible. All bindings live only from onCreateView to
 * onDestroyView, and the bind methods use !! so they must run inside that window.
 */
package com.valbeto.features.wallet.ui.payout

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valbeto.features.wallet.R
import com.valbeto.features.wallet.databinding.FragmentPayoutBinding
import com.valbeto.features.wallet.databinding.PayoutAdjustmentBinding
import com.valbeto.features.wallet.databinding.PayoutDetailBinding
import com.valbeto.features.wallet.databinding.PayoutSummaryBinding
import com.valbeto.features.wallet.ui.ftue.BonusBalloonFactory
import com.valbeto.features.wallet.ui.ftue.QRBonusBalloonFactory
import com.valbeto.features.wallet.ui.ftue.SpecialBonusBalloonFactory
import com.valbeto.features.wallet.ui.ftue.TaxDeductionBalloonFactory
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData
import app.base.BaseApplication
import com.valbeto.libraries.imageloading.DefaultImageLoader
import com.skydoves.balloon.balloon
import feed.RecyclerViewHelper
import deeplink.PayoutDeeplinkParams
import theme.resolveColor as themeColor
import extensions.toHtmlText
import kotlinx.coroutines.flow.collectLatest
import Z3.RetryLoadStateAdapter as RetryLoadState
import G6.ContextModule
import navargs.deeplinkData
import app.payouts.PayoutModel
import app.screen.BaseFragment
import transaction.paging.TransactionAdapter
import appcontext.ContextHolder
import app.fragment.PayoutViewModel
import app.fragment.RetryTransactionsAction
import app.fragment.ViewModelFactoryProvider
import app.fragment.submitTransactions
import javax.inject.Inject

class PayoutFragment : BaseFragment() {

  /**
   * Filled by injectPayoutFragment in onCreate, so it cannot be read before onCreate has run.
   */
  @Inject
  internal lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Created in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
   */
  internal lateinit var transactionAdapter: TransactionAdapter
  /**
   * Non-null only from onCreateView until onDestroyView clears it.
   */
  internal var binding: FragmentPayoutBinding? = null
  /**
   * This and the next two are set together by the stub's inflate listener, all bound to the same
   * inflated view.
   */
  internal var summaryBinding: PayoutSummaryBinding? = null
  internal var detailBinding: PayoutDetailBinding? = null
  internal var adjustmentBinding: PayoutAdjustmentBinding? = null
  /**
   * Divides 20 by density and truncates, then is added as pixels in calculateCenterOffset; at
   * density 3 it is 20/3 = 6.67, stored as 6.
   */
  private val marginDp = (20 / Resources.getSystem().displayMetrics.density).toInt()

  /**
   * Read in onCreate for the Dagger params and in onViewCreated for the toolbar title.
   */
  private val deeplinkArgs by deeplinkData<PayoutDeeplinkData>()
  /**
   * Owned by the parent fragment, so the instance is shared with other children of that parent;
   * requireParentFragment throws if this fragment has no parent.
   */
  internal val viewModel: PayoutViewModel by viewModels({ requireParentFragment() }, factoryProducer = ViewModelFactoryProvider(this))
  /**
   * The balloons are nullable, and every show call uses ?., so a null balloon makes the tap do
   * nothing.
   */
  private val taxDeductionBalloon by balloon<TaxDeductionBalloonFactory>()
  private val bonusBalloon by balloon<BonusBalloonFactory>()
  private val specialBonusBalloon by balloon<SpecialBonusBalloonFactory>()
  private val qrBonusBalloon by balloon<QRBonusBalloonFactory>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs after super.onCreate and reads deeplinkArgs, so the navigation args must already be
    // present when the fragment is created.
    DaggerPayoutComponent.builder()
      .coreComponent((requireContext().applicationContext as BaseApplication).coreComponent)
      .contextHolder(ContextHolder(requireContext().applicationContext))
      .payoutDeeplinkParams(PayoutDeeplinkParams(deeplinkArgs))
      .contextModule(ContextModule(requireContext().applicationContext))
      .build()
      .injectPayoutFragment(this)
  }

  /**
   * Fills the compact view; adjustmentBinding!! throws if this is called before the stub inflates
   * or after onDestroyView. Signs are prefixed by hand: currency "$" and bonus "12.50" give "+
   * $12.50".
   */
  internal fun bindCompactDetails(model: PayoutModel) {
    adjustmentBinding!!.apply {
      val currency = model.currency
      val bonus = "+ $currency${model.bonus}"
      textBonus.text = bonus

      val taxAmount = "- $currency${model.taxAmount}"
      textTaxAmount.text = taxAmount

      val payoutAmount = "$currency${model.payoutAmount}"
      textPayoutAmount.text = payoutAmount

      val taxDetails = buildTaxLabel(model.taxPercentage, model.showTaxNotificationText)
      textTaxPercentage.text = taxDetails
      textTaxDetails.apply {
        // OR-ing keeps the view's existing paint flags and adds the underline over the whole text.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
      }
      // One listener is shared by the percentage and details labels, so both open the same tax
      // balloon under the tapped view.
      val clickListener = View.OnClickListener {
        taxDeductionBalloon?.showAlignBottom(it, calculateCenterOffset(it))
      }
      textTaxPercentage.setOnClickListener(clickListener)
      textTaxDetails.setOnClickListener(clickListener)
      textTaxInformation.isVisible = model.showTaxNotificationText
    }
  }

  /**
   * Fills the full breakdown. Plain amounts are concatenated with no space, so "$" + "120.00"
   * gives "$120.00", and bonus and tax get "+ " and "- " prefixes as in the compact view.
   */
  internal fun bindDetails(model: PayoutModel) {
    detailBinding!!.apply {
      val currency = model.currency
      val payoutAmount = currency + model.payoutAmount
      textPayoutAmount.text = payoutAmount
      val period = getString(R.string.date, model.startDate, model.endDate)
      textPeriod.text = period
      val videoNewsTitle = getString(R.string.verified_video_news, model.verifiedVideoNews.count.toString())
      val styledVideoNewsTitle = requireContext().toHtmlText(videoNewsTitle)
      textVideoNewsCount.text = styledVideoNewsTitle
      textVideoNewsAmount.text = currency + model.verifiedVideoNews.amount
      val imageNewsTitle = getString(R.string.verified_image_news, model.verifiedImageNews.count.toString())
      val styledImageNewsTitle = requireContext().toHtmlText(imageNewsTitle)
      textImageNewsCount.text = styledImageNewsTitle
      textImageNewsAmount.text = currency + model.verifiedImageNews.amount

      textBonus.text = "+ $currency${model.bonus}"
      textTotalEarnings.text = currency + model.totalEarnings
      textTaxAmount.text = "- $currency${model.taxAmount}"
      textPayoutSummary.text = currency + model.payoutAmount
      textTaxPercentage.text = buildTaxLabel(model.taxPercentage, model.showTaxNotificationText)
      textBonusLabel.text = getString(R.string.bonus)

      textDebitAdjustmentAmount.text = "- $currency${model.debitAdjustment}"
      textCreditAdjustmentAmount.text = "+ $currency${model.creditAdjustment}"
      // Text is set only when installs are present; otherwise both views are hidden and keep their
      // old text.
      val qrInstalls = model.qrInstalls
      if (qrInstalls != null) {
        val qrInstallsTitle = getString(R.string.qr_new_installs, qrInstalls.count.toString())
        textQrInstall.text = requireContext().toHtmlText(qrInstallsTitle)
        textQrInstallAmount.text = currency + qrInstalls.amount
      }
      textQrInstall.isVisible = qrInstalls != null
      textQrInstallAmount.isVisible = qrInstalls != null

      // The QR bonus label is underlined and shown only when a value exists; its tap opens the QR
      // bonus balloon.
      if (model.bonusQrInstalls != null) {
        textQrBonusAmount.text = "+ $currency${model.bonusQrInstalls}"
        textQrBonus.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
      }
      textQrBonus.isVisible = model.bonusQrInstalls != null
      textQrBonusAmount.isVisible = model.bonusQrInstalls != null

      // setOnClickListener replaces any earlier listener, so binding the same model again does not
      // stack handlers.
      textQrBonus.setOnClickListener(viewQRBonusExpectedChanges())
      textInfoLink.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
      textTaxPercentage.setOnClickListener(taxInfoClickListener())
      textInfoLink.setOnClickListener(infoDropDownClickListener())

      // The remark is passed to openUrl as a URL. A click handler is attached only when the remark
      // is non-null.
      val reimbursementRemark = model.debitAdjustmentRemark
      textDebitAdjustment.apply {
        reimbursementRemark?.let {
          setOnClickListener { openUrl(reimbursementRemark) }
        }
      }

      val creditRemark = model.creditAdjustmentRemark
      textCreditAdjustment.apply {
        creditRemark?.let {
          setOnClickListener { openUrl(creditRemark) }
        }
      }
      // The amounts are decimal strings ("12.50"). These rows are only ever switched on here, so
      // their hidden state comes from the layout.
      if (model.debitAdjustment.toDouble() > 0) {
        textDebitAdjustment.isVisible = true
        textDebitAdjustmentAmount.isVisible = true
      }
      if (model.creditAdjustment.toDouble() > 0) {
        textCreditAdjustment.isVisible = true
        textCreditAdjustmentAmount.isVisible = true
      }

      // A null or empty remark gets the muted variant color. Otherwise the else branch underlines
      // the label as a side effect and then returns the link color.
      textDebitAdjustment.setTextColor(
        if (reimbursementRemark.isNullOrEmpty()) {
          requireContext().themeColor(R.attr.colorOnBackgroundVariant)
        } else {
          textDebitAdjustment.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
          }
          requireContext().themeColor(android.R.attr.textColorLink)
        }
      )

      textCreditAdjustment.setTextColor(
        if (creditRemark.isNullOrEmpty()) {
          requireContext().themeColor(R.attr.colorOnBackgroundVariant)
        } else {
          textCreditAdjustment.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
          }
          requireContext().themeColor(android.R.attr.textColorLink)
        }
      )

      textTaxInformation.isVisible = model.showTaxNotificationText

      // Takes only the first reimbursement whose type is exactly "PETROL"; its amount is shown
      // without the currency prefix. If none matches, both views hide and the text is set to null.
      val petrolReimbursement = model.reimbursment.find { it.type == "PETROL" }
      textPetrol.isVisible = petrolReimbursement != null
      textPetrolAmount.isVisible = petrolReimbursement != null
      textPetrolAmount.text = petrolReimbursement?.amount

      // Referral installs control visibility first; text is filled only when present, the same way
      // as the QR rows.
      val teamAppInstallation = model.referralInstalls
      textTeamAppInstallation.isVisible = teamAppInstallation != null
      textTeamAppInstallationAmount.isVisible = teamAppInstallation != null
      if (teamAppInstallation != null) {
        val teamAppMessage = getString(R.string.team_app_installation, teamAppInstallation.count.toString())
        textTeamAppInstallation.text = requireContext().toHtmlText(teamAppMessage)
        textTeamAppInstallationAmount.text = currency + teamAppInstallation.amount
      }
    }
  }

  /**
   * ACTION_VIEW lets the system pick an app for the URI. Only ActivityNotFoundException is caught
   * here.
   */
  private fun openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
      requireContext().startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      // No app can open this remark, so the tap does nothing.
    }
  }

  /**
   * This returns a negative x-offset of half the anchor width, minus a small margin. For example,
   * with density 2, marginDp is 20/2 = 10, and a 100px-wide anchor gives 10 - 50 = -40.
   */
  private fun calculateCenterOffset(anchor: View): Int {
    return marginDp
      .minus(anchor.measuredWidth / 2)
  }

  /**
   * The format gets the percentage, a literal "%" and "*" or "" for the asterisk, so 10 with the
   * asterisk passes "10", "%", "*". The span ends at indexOf('('), so the formatted label must
   * contain '('.
   */
  private fun buildTaxLabel(taxPercentage: Int, showAsterisk: Boolean): SpannableStringBuilder {
    return requireContext()
      .toHtmlText(getString(R.string.tax_label, taxPercentage.toString(), "%", if (showAsterisk) "*" else ""))
      .apply {
        // underline only the label part before the bracketed details
        setSpan(
          UnderlineSpan(),
          0,
          this.indexOf('('),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    val binding = FragmentPayoutBinding.inflate(inflater, container, false)
    this.binding = binding

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.apply {
      // The listener is set before inflate() so the three sub-bindings exist when inflate returns;
      // summaryBinding!! further down relies on this order.
      transactionsStub.setOnInflateListener { _, inflated ->
        summaryBinding = PayoutSummaryBinding.bind(inflated)
        detailBinding = PayoutDetailBinding.bind(inflated)
        adjustmentBinding = PayoutAdjustmentBinding.bind(inflated)
      }
      transactionsStub.inflate()
      toolbar.apply {
        setNavigationOnClickListener { findNavController().navigateUp() }
        // Only the share item reports the click as handled, returning true; any other item returns
        // false.
        setOnMenuItemClickListener {
          when (it.itemId) {
            R.id.menu_share -> {
              viewModel.onEvent(PayoutEvent.ShareScreenshot)
              true
            }
            else -> {
              false
            }
          }
        }
        // The title is the payoutMonth carried by the deeplink data.
        title = deeplinkArgs.payoutMonth
      }
      transactionAdapter = TransactionAdapter(DefaultImageLoader.getInstance(requireContext()))
      recyclerView.apply {
        layoutManager = LinearLayoutManager(context)
        // The paging adapter is wrapped with load-state header and footer rows that offer retry.
        adapter = transactionAdapter.withLoadStateHeaderAndFooter(
          header = RetryLoadState(RetryTransactionsAction(this@PayoutFragment, 0)),
          footer = RetryLoadState(RetryTransactionsAction(this@PayoutFragment, 1)),
        )
        RecyclerViewHelper.attach(this)
      }
      // Launched in the fragment's lifecycleScope, not the view's, and started once the fragment
      // is at least CREATED.
      lifecycleScope.launchWhenCreated {
        submitTransactions()
      }

      // The summary button sends OnCheckWallet to the shared view model.
      summaryBinding!!.apply {
        submitButton.setOnClickListener {
          viewModel.onEvent(PayoutEvent.OnCheckWallet)
        }
      }

      // Loading and Failed are ignored. Success binds both the detail and compact views, so
      // screenState can switch between them without rebinding.
      viewModel.verifiedPayoutData.observe(viewLifecycleOwner) {
        when (it) {
          is State.Loading -> Unit
          is State.Failed -> Unit
          is State.Success -> {
            bindDetails(it.value)
            bindCompactDetails(it.value)
          }
        }
      }

      // Loading shows the spinner and blanks the button label. Success and Failure both hide the
      // spinner and restore the label, then write ctaClicked to the detail root and its negation
      // to the compact root.
      viewModel.screenState.observe(viewLifecycleOwner) {
        when (it) {
          is PayoutState.Initial -> {}
          is PayoutState.Loading -> {
            summaryBinding?.apply {
              progress.isVisible = true
              submitButton.text = ""
            }
          }
          is PayoutState.Success -> {
            summaryBinding?.apply {
              progress.isVisible = false
              submitButton.text = "View details"
            }
            detailBinding?.root?.isVisible = it.ctaClicked
            adjustmentBinding?.root?.isVisible = !it.ctaClicked
          }
          is PayoutState.Failure -> {
            summaryBinding?.apply {
              progress.isVisible = false
              submitButton.text = "View details"
            }
            detailBinding?.root?.isVisible = it.ctaClicked
            adjustmentBinding?.root?.isVisible = !it.ctaClicked
          }
        }
      }

      // The toolbar's share, once: a screenshot of this screen to the share sheet.
      viewModel.shareScreenshot.observe(viewLifecycleOwner) { event ->
        event.consume()?.let { shareScreenshot() }
      }
    }
  }

  /**
   * Anchors the QR bonus balloon under the tapped view, offset by calculateCenterOffset.
   */
  private fun viewQRBonusExpectedChanges() = View.OnClickListener {
    qrBonusBalloon?.showAlignBottom(it, calculateCenterOffset(it))
  }

  /**
   * Built fresh on each bindDetails call; it shows the same tax balloon as the compact view.
   */
  private fun taxInfoClickListener() = View.OnClickListener {
    taxDeductionBalloon?.showAlignBottom(it, calculateCenterOffset(it))
  }

  /**
   * The expanded state is read from bonusGroup's visibility instead of a flag. Rotations are
   * absolute angles, so taps alternate between 90° when collapsed and 270° when expanded.
   */
  private fun infoDropDownClickListener(): View.OnClickListener {
    return View.OnClickListener {
      detailBinding?.apply {
        if (bonusGroup.isVisible) {
          bonusGroup.isVisible = false
          groupBreakdown.isVisible = false
          ivRightArrow.animate().rotation(90F).start()
          textInfoLink.text = getString(R.string.view_small_info)
        } else {
          bonusGroup.isVisible = true
          groupBreakdown.isVisible = true
          ivRightArrow.animate().rotation(270F).start()
          textInfoLink.text = getString(R.string.collapse)
        }
      }
    }
  }

  /**
   * Clearing the bindings before super lets the view hierarchy be released; any later call to the
   * bind methods would then fail on !!.
   */
  override fun onDestroyView() {
    binding = null
    summaryBinding = null
    detailBinding = null
    adjustmentBinding = null
    super.onDestroyView()
  }
}
