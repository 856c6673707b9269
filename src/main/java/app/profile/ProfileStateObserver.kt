package app.profile

import android.view.View
import androidx.core.view.isVisible
import app.account.ProfileInfo
import app.base.Event
import app.deeplink.DeeplinkIntent
import app.injection.IntentFactory
import network.NetworkException
import network.ReferralUiState
import network.ResultLoading
import app.profile.continuation.ReportDetail
import app.referral.ReferralType
import com.valbeto.features.profile.R
import com.valbeto.features.profile.ui.ProfileFragment
import timber.log.Timber
import ui.binding.bindState
import ui.content.ContentBinding
import ui.retry.RetryClickListener
import ui.state.mapError

/**
 * Observer for several streams, chosen by type; each branch casts value to its own type, so a
 * mismatched type throws ClassCastException.
 */
class ProfileStateObserver(
    val fragment: ProfileFragment,
    val type: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                value as ProfileInfo; fragment.run {

                    inflateCardStub()
                    // Stops silently when the view binding or stub is gone, e.g. after the view is
                    // destroyed.
                    val binding = binding ?: return@run
                    val stub = binding.stub ?: return@run
                    val name = value.name ?: value.fallbackName
                    stub.nameView.text = name
                    stub.descriptionView.text = value.description

                    value.qrLink?.let { viewModel.fetchQRCode(it) }

                    bindCard()
                    cardBinding?.let { binding ->

                        // Set card data
                        val installs = value.installCount
                        binding.installsText.text = installs.toString()
                        // installCount may be null; the text is still set, but the group is hidden
                        // then.
                        binding.installsGroup.isVisible = installs != null
                        binding.qrGroup.isVisible = value.qrLink != null

                        // KYC
                        val status = value.kycStatus
                        binding.kycGroup.isVisible = ProfileFragment.isKycPending(status)
                        showKycStatus(status)

                        // Team
                        binding.teamInstallsText.text = value.teamCount.toString()
                        binding.teamGroup.isVisible = value.hasTeam

                        // Sets the same visibility as above, so the result depends only on qrLink.
                        binding.qrGroup.isVisible = value.qrLink != null
                    }

                }
                return Unit
            }

            1 -> {
                value as String
                fragment.run {

                    inflateCardStub()
                    val binding = binding ?: return@run
                    binding.title.text = resources.getString(R.string.kyc_complete_message, value)
                }
                return Unit
            }

            2 -> {
                value as ReportDetail; fragment.run {
                Timber.d(value.toString())
                bindCard()
                cardBinding?.let { b ->
                    with(b.qrInfo) {
                        visibility = View.VISIBLE
                    }
                    Timber.d(value.file.toString())
                    imageLoader.load(b.qrImage, value.file, null)
                }
            }

                return Unit
            }

            3 -> {
                // consume() yields the deeplink only once, so a re-delivered event does not reopen
                // it.
                value as Event<DeeplinkIntent>

                with(fragment) {
                    value.consume()?.let {
                        IntentFactory.open(it, requireContext())
                    }
                }
                return Unit
            }

            4 -> {
                // Wraps the error with a localized generic message; used as the mapper for branch
                // 5.
                return NetworkException(
                    fragment.getString(R.string.unknown_error_message),
                    value as Throwable,
                )
            }

            5 -> {
                value as ReferralUiState
                fragment.run {

                    inflateCardStub()
                    // The stub is inflated only once; later states reuse it and its retry
                    // listener, which relaunches data via action 0.
                    if (stub == null) {
                        stub = ContentBinding.bind(
                            stubBinding!!.root
                                .inflate(),
                        )
                            .apply {
                                button.setOnClickListener(RetryClickListener(ProfileFragmentAction(fragment, 0), 0))
                            }
                    }

                    stub?.bindState(value.mapError(ProfileStateObserver(this, 4)))

                    val binding = binding ?: return@run
                    // The panel is shown only while loading.
                    binding.panel.isVisible = value is ResultLoading

                }

                return Unit
            }

            else -> {
                value as ReferralType
                fragment.run {
                    showKycStatus(value.name)
                }
                return Unit
            }
        }
    }
}
