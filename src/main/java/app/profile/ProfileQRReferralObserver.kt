/*
 * Reacts to values emitted for the QR referral screen, choosing by an integer type how to treat
 * each one. Type 0 wraps a throwable in a network exception with a generic message. Type 1 renders
 * a referral state into a content view that is inflated on first use. Any other type applies a
 * whole screen state to the card. Type 1 builds a type-0 instance of itself as its error mapper.
 * Event fields are read through consume, and a null result skips that step.
 */
package app.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import network.NetworkException
import network.ReferralUiState
import network.ResultIdle
import com.valbeto.features.profile.R
import com.valbeto.features.profile.ui.ProfileQRReferralFragment
import com.google.android.material.card.MaterialCardView
import ui.binding.bindState
import ui.content.ContentBinding
import ui.retry.RetryClickListener
import ui.state.mapError

class ProfileQRReferralObserver(
    val fragment: ProfileQRReferralFragment,
    val type: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Each branch casts its value, so passing the wrong value type for the configured code
        // throws ClassCastException.
        when (type) {
            0 -> {
                value as Throwable
                return NetworkException(
                    fragment.getString(R.string.unknown_error_message),
                    value,
                )
            }

            1 -> {
                value as ReferralUiState
                fragment.run {

                    // The card stub is inflated before the card is used, but cardBinding may still
                    // be null afterwards, so each use is guarded.
                    inflateCardStub()
                    // The content view is inflated and its retry button wired only for the first
                    // state; later states reuse the same holder.
                    if (stateHolder == null) {
                        stateHolder = ContentBinding
                            .bind(binding.contentStub.inflate())
                            .apply {
                                button.setOnClickListener(
                                    RetryClickListener({ fragment.onRetry() }, 0),
                                )
                            }
                    }

                    // Errors in the state are mapped through a type-0 observer, so any throwable
                    // is shown as a network exception with the unknown-error text.
                    stateHolder?.bindState(value.mapError(ProfileQRReferralObserver(this, 0)))

                    val binding = cardBinding ?: return@run
                    // The card is visible only while the state is ResultIdle; any other state
                    // hides it.
                    binding.card.isVisible = value is ResultIdle
                }
                return Unit
            }

            else -> {
                // Each block below handles one field on its own; return@run leaves only that
                // block, so a missing field does not stop the later ones.
                value as ProfileQRReferralUIState
                fragment.run {
                    // With no QR file there is nothing to load, and the card is not inflated for
                    // it.
                    val file = value.qrCodeResponse?.file ?: return@run
                    inflateCardStub()
                    val binding = cardBinding ?: return@run
                    val qrImage = binding.qrImage ?: return@run
                    imageLoader.load(qrImage, file, null)
                }
                fragment.run {
                    val locality = value.localityLocations.consume() ?: return@run
                    val message = getString(R.string.location_changed_message, locality)
                    inflateCardStub()
                    val binding = cardBinding ?: return@run
                    // The formatted message is parsed as HTML, so markup in the resource string is
                    // rendered rather than shown as text.
                    binding.message.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                fragment.run {
                    val state = value.stateLocations.consume() ?: return@run
                    inflateCardStub()
                    cardBinding?.let { binding ->
                        binding.location.text = getString(R.string.location_field, state)
                    }
                    // The update is launched whenever a state event is present, even if the card
                    // binding is missing.
                    viewModel.launchUpdate()
                }
                fragment.run {
                    // reporterName is a plain nullable field, not an event, so it is applied again
                    // on every emission.
                    val reporter = value.reporterName ?: return@run
                    inflateCardStub()
                    val binding = cardBinding ?: return@run
                    binding.reporter.text = reporter
                }
                fragment.run {
                    val message = value.toastMessage.consume() ?: return@run
                    val context = requireContext()
                    val layout =
                        LayoutInflater.from(context).inflate(R.layout.layout_toast, null, false)
                    // missingId tracks which child lookup failed, so the exception thrown below
                    // names that view.
                    var missingId = R.id.tinkerStateIcon
                    val icon = ViewBindings.findChildViewById<ImageView>(layout, R.id.tinkerStateIcon)
                    // Both the icon and the message view must exist; if either lookup fails,
                    // control falls through to the throw.
                    if (icon != null) {
                        missingId = R.id.tinkerMessage
                        val textView = ViewBindings.findChildViewById<TextView>(layout, R.id.tinkerMessage)
                        if (textView != null) {
                            val card = layout as MaterialCardView
                            textView.text = message
                            icon.setImageResource(R.drawable.ic_error_filled)
                            Toast(context).apply {
                                duration = Toast.LENGTH_LONG
                                view = card
                                show()
                            }
                            return@run
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + layout.resources.getResourceName(missingId),
                    )
                }

                fragment.run {

                    // The snapshot runs once per event; a view that has not been laid out has zero
                    // size, so the bitmap is drawn once layout has happened.
                    value.takeSnapshotEvent.consume() ?: return@run
                    inflateCardStub()
                    val binding = cardBinding ?: return@run

                    val snapshotView = binding.snapshot ?: return@run
                    // doOnLayout runs at once if the view is already laid out, or else after its
                    // next layout.
                    snapshotView.doOnLayout {
                        val cardBitmap =
                            Bitmap.createBitmap(snapshotView.width, snapshotView.height, Bitmap.Config.RGB_565)
                        snapshotView.draw(Canvas(cardBitmap))

                        // The navigation argument picks sharing or saving; exactly one of the two
                        // calls runs per snapshot.
                        if (navArgs.share) {
                            viewModel.launchShareQrCode(cardBitmap)
                            return@doOnLayout
                        }
                        viewModel.launchSaveQrBitmap(cardBitmap)
                    }

                }
                return Unit
            }
        }
    }
}
