/*
 * Sends values observed by the profile screen to the matching UI update, chosen by an integer
 * type. Types 0 to 3 fill in the profile, the version text, the QR image and the deeplink
 * navigation. Type 4 turns a throwable into a network exception. Type 5 renders a referral state
 * into a content view that is inflated on first use. Any other type updates the KYC icon from a
 * referral type. Type 5 uses a type-4 instance as its error mapper and a code-0 fragment action as
 * its retry handler.
 */
package app.profile

import android.view.View
import androidx.core.view.isVisible
import G7.open
import app.account.ProfileInfo
import app.base.Event
import app.deeplink.DeeplinkIntent
import network.NetworkException
import network.ReferralUiState
import network.ResultIdle
import app.profile.continuation.ReportDetail
import app.referral.ReferralType
import com.valbeto.features.profile.R
import com.valbeto.features.profile.ui.ProfileFragment
import java.io.File
import timber.log.Timber
import ui.binding.bindState
import ui.content.ContentBinding
import ui.retry.RetryClickListener
import ui.state.mapError

class ProfileStateObserver(
    val fragment: ProfileFragment,
    val type: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                value as ProfileInfo; fragment.run {

                    ensureProfileViews()
                    // Stops silently when the view binding is gone, e.g. after the view is
                    // destroyed.
                    val binding = profileBinding ?: return@run
                    // displayName takes precedence; name is used only when displayName is null.
                    val name = value.displayName ?: value.name
                    binding.txtName.text = name
                    binding.txtPhone.text = value.phoneNumber

                    // A QR code is requested only when a share URL exists; the QR group below
                    // follows the same condition.
                    value.shareUrl?.let { viewModel.fetchQRCode(it) }

                    // Set card data
                    val installs = value.totalQrInstalls
                    binding.txtInstalls.text = installs.toString()
                    // totalQrInstalls may be null; the text is still set, but the group is hidden
                    // then.
                    binding.groupInstalls.isVisible = installs != null
                    binding.groupQr.isVisible = value.shareUrl != null

                    // KYC
                    updateKycIcon(value.kycStatus)

                    // Team
                    binding.txtTeam.text = value.referralInstalls.toString()
                    // The team group is shown only for leaders, though its count text is always
                    // set.
                    binding.groupTeam.isVisible = value.leader
                }
                return Unit
            }

            1 -> {
                value as String
                fragment.run {

                    ensureKycViews()
                    val binding = webViewBinding ?: return@run
                    // The version string is formatted into the KYC status message; nothing happens
                    // if that binding is absent.
                    binding.statusLayout.message.text = resources.getString(R.string.profile_app_version, value)
                }
                return Unit
            }

            2 -> {
                // Arriving QR detail forces the QR group visible even if the profile state hid it;
                // a null file leaves the image unchanged.
                value as ReportDetail; fragment.run {
                Timber.d(value.toString())
                ensureProfileViews()
                profileBinding?.let { b ->
                    with(b.groupQr) {
                        visibility = View.VISIBLE
                    }
                    Timber.d(value.file.toString())
                    value.file?.let { imageLoader.loadFile(b.profileImage, File(it), null) }
                }
            }

                return Unit
            }

            3 -> {
                value as Event<DeeplinkIntent>

                with(fragment) {
                    // The deeplink opens only if consume returns a value; a null result skips
                    // navigation.
                    value.consume()?.open(requireContext())
                }
                return Unit
            }

            4 -> {
                return NetworkException(
                    fragment.getString(R.string.unknown_error_message),
                    value as Throwable,
                )
            }

            5 -> {
                value as ReferralUiState
                fragment.run {

                    // binding!! throws if the view binding is gone; the content view is inflated
                    // once and reused for later states.
                    if (stub == null) {
                        stub = ContentBinding.bind(
                            binding!!.contentStub
                                .inflate(),
                        )
                            .apply {
                                // Retry runs fragment action code 0, which calls the view model's
                                // launchData.
                                button.setOnClickListener(RetryClickListener(ProfileFragmentAction(fragment, 0), 0))
                            }
                    }

                    // Errors are mapped through a type-4 observer into a network exception with
                    // the unknown-error text.
                    stub?.bindState(value.mapError(ProfileStateObserver(this, 4)))

                    // The details are shown only once loaded.
                    webViewBinding?.root?.isVisible = value is ResultIdle

                }

                return Unit
            }

            else -> {
                value as ReferralType
                fragment.run {
                    // The referral type's name is passed as the KYC status, the same call type 0
                    // makes with kycStatus.
                    updateKycIcon(value.name)
                }
                return Unit
            }
        }
    }
}
