/*
 * Routes clicks from many screens, list rows and widgets through one View.OnClickListener, with
 * kind deciding how target is cast and what happens. Screen kinds navigate up, finish or return a
 * cancel result. Row kinds pass the holder's adapter position and a fixed message object to its
 * messageCallback. Widget kinds clear or mask a text field, run an action or dismiss a balloon.
 * Any kind above 28 submits the login phone number.
 */
package app.callbacks

import Aa.PayoutBinding

import app.logging.Logger2

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController

import android.graphics.Bitmap
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

import app.createpost.ui.ArticleTagItemClick
import app.createpost.ui.ArticleTagViewHolder
import app.createpost.ui.SingletonCallbackOne
import app.createpost.ui.LocationViewHolder

import app.feed.adapter.NetworkStateItemViewHolder

import app.login2.validateUserSuspend

import logging.DebugFlags

import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.amplifyframework.devmenu.DevMenuLogsFragment
import com.canhub.cropper.CropImageView
import com.valbeto.features.login.ui.LoginFragment
import com.valbeto.features.onboarding.OnBoardingFragment
import com.valbeto.features.post.ui.ArticleTagFragment
import com.valbeto.features.post.ui.LocationFragment
import com.valbeto.features.post.ui.askai.OgPreviewArticleFragment
import com.valbeto.features.post.ui.compress.VideoCompressFragment
import com.valbeto.features.post.ui.crop.CropFragment
import com.valbeto.features.profile.ui.ProfileQRReferralFragment
import com.valbeto.features.wallet.ui.payout.history.PayoutHistoryFragment
import com.valbeto.features.wallet.ui.referral.ReferralHistoryFragment
import com.valbeto.features.wallet.ui.wallet.WalletFragment
import com.valbeto.library.web.ui.WebViewFallbackActivity
import com.skydoves.balloon.Balloon

import kotlinx.coroutines.launch

import navigation.NavigationResults

import notification.ui.CloseNotificationMessage
import notification.ui.NotificationViewHolder

import com.google.i18n.phonenumbers.NumberParseException as PhoneNumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType

import textfield.ActionHolder
import textfield.InputFieldHolder
import textfield.PasswordToggleHolder
import com.google.android.material.datepicker.r_2

import app.feed.adapter.BaseViewHolder as FeedViewHolder
import wallet.feed.WalletItemType

import wallet.referral.BaseReferralFragment
import wallet.referral.DailyReferralViewHolder
import wallet.referral.MonthlyReferralViewHolder
import wallet.referral.TeamSummaryMessages

// Shared click listener; kind selects the target type and the action taken for it.
class ClickRouter internal constructor(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The target is cast only when the click arrives, so a kind paired with the wrong target
        // type throws ClassCastException then, not at construction; the clicked view is used only
        // by kinds 20 to 23.
        when (kind) {
            // Kinds 0, 3, 6, 10, 15 and 24 just pop the fragment's destination and pass nothing
            // back.
            0 -> (target as PayoutHistoryFragment).findNavController().navigateUp()
            1 -> {
                val holder = target as PayoutHistoryViewHolder
                // Row kinds 1, 2, 4, 5, 9, 12 and 14 report the tapped position, and the message
                // object tells the callback which action was meant.
                holder.messageCallback.onMessage(holder.adapterPosition, NoOpCallback.INSTANCE)
            }
            2 -> {
                val holder = target as NotificationViewHolder
                holder.messageCallback.onMessage(holder.adapterPosition, CloseNotificationMessage)
            }
            3 -> (target as BaseReferralFragment).findNavController().navigateUp()
            4 -> {
                val holder = target as DailyReferralViewHolder
                holder.messageCallback.onMessage(holder.adapterPosition, TeamSummaryMessages.Daily)
            }
            5 -> {
                val holder = target as MonthlyReferralViewHolder
                holder.messageCallback.onMessage(holder.adapterPosition, TeamSummaryMessages.Monthly)
            }
            6 -> (target as ReferralHistoryFragment).findNavController().navigateUp()
            7 -> {
                // The bundle maps navigation_result_key to navigate_to_login and is stored before
                // navigateUp, so it is set before the destination is popped.
                NavigationResults.setNavigationResult(target as OnBoardingFragment, bundleOf(Pair("navigation_result_key", "navigate_to_login")))
                (target as OnBoardingFragment).findNavController().navigateUp()
            }
            8 -> (target as WebViewFallbackActivity).finish()
            9 -> {
                val holder = target as FeedViewHolder
                holder.messageCallback.onMessage(holder.adapterPosition, WalletItemType.OPEN_DETAIL)
            }
            10 -> (target as WalletFragment).findNavController().navigateUp()
            // Kinds 11, 13, 16 and 17 leave with a cancel key and a null payload rather than a
            // bare navigateUp, so the caller sees a cancel.
            11 -> (target as ArticleTagFragment).returnResult("tag_cancelled", null)
            12 -> {
                val holder = target as ArticleTagViewHolder
                holder.messageCallback.onMessage(holder.adapterPosition, ArticleTagItemClick.instance)
            }
            13 -> (target as LocationFragment).navigateBackWithResult("location_cancelled", null)
            14 -> {
                val holder = target as LocationViewHolder
                holder.messageCallback.onMessage(holder.adapterPosition, SingletonCallbackOne.instance)
            }
            15 -> (target as OgPreviewArticleFragment).findNavController().navigateUp()
            16 -> (target as VideoCompressFragment).setResultAndNavigateUp("video_compression_cancel", null)
            17 -> (target as CropFragment).setResultAndNavigateUp("image_crop_cancel", null)
            // The crop runs asynchronously as JPEG at quality 90, and its result goes to the crop
            // view's completion listener instead of being returned here.
            18 -> {
                (target as PayoutBinding).cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null)
            }
            19 -> (target as NetworkStateItemViewHolder).retryCallback.invoke()
            // Target is the destination itself, and the controller is found from the clicked view,
            // so findNavController throws IllegalStateException if the view has no NavController.
            20 -> Navigation.findNavController(view).navigate(target as NavDirections)
            21 -> DevMenuFileIssueFragment.e((target as DevMenuFileIssueFragment), view)
            22 -> DevMenuLogsFragment.d((target as DevMenuLogsFragment), view)
            23 -> (target as r_2).d()
            24 -> (target as ProfileQRReferralFragment).findNavController().navigateUp()
            25 -> {
                val holder = target as InputFieldHolder
                val editText = holder.editText
                if (editText != null) {
                    // The Editable is cleared in place and the icon refreshed to match the empty
                    // field; with no EditText the click does nothing.
                    editText.text?.clear()
                    holder.refreshIconState()
                }
            }
            26 -> (target as ActionHolder).performAction()
            27 -> {
                val holder = target as PasswordToggleHolder
                val editText = holder.editText
                if (editText != null) {
                    // The cursor is saved because swapping the transformation method moves it; a
                    // cursor after the fifth character goes back to 5.
                    val selectionEnd = editText.selectionEnd
                    // A PasswordTransformationMethod means the text is masked, so removing it
                    // reveals the text; any other method, or none, is replaced by masking.
                    if (holder.editText?.transformationMethod is PasswordTransformationMethod) holder.editText.transformationMethod = null
                    else holder.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    // selectionEnd is -1 when there is no selection, and restoring is skipped
                    // then.
                    if (selectionEnd >= 0) {
                        holder.editText.setSelection(selectionEnd)
                    }
                    holder.refreshIconState()
                }
            }
            28 -> {
                val balloon = target as Balloon
                // The served Balloon keeps its dismiss-when-clicked flag in a private builder and
                // checks it in its own listener; a balloon given this listener is dismissed.
                balloon.dismiss()
            }
            else -> {
                val fragment = target as LoginFragment
                val viewModel = fragment.viewModel
                // The !! needs the binding to be set when the click arrives.
                val binding = fragment.binding!!
                val text = (binding.mainView as EditText).text
                // Null text becomes an empty string and padding is trimmed; this raw value is
                // passed on later next to the formatted one.
                val obj = (text ?: "").toString().trim()
                val phoneNumberHolder = viewModel.contactUtils
                val result = phoneNumberHolder.phoneNumberUtil
                var formatting: String?
                try {
                    // Numbers without a calling code are read as Indian ones.
                    val parsedNumber = result.parse(obj, "IN")
                    val phoneNumberType = result.getNumberType(parsedNumber)
                    // Only valid MOBILE or FIXED_LINE_OR_MOBILE numbers pass; a valid landline is
                    // rejected by the thrown Exception, which the second catch takes.
                    if (!result.isValidNumber(parsedNumber) || phoneNumberType != PhoneNumberType.FIXED_LINE_OR_MOBILE && phoneNumberType != PhoneNumberType.MOBILE) {
                        throw Exception("$obj is not a valid indian mobile number")
                    }
                    // E.164 output is a plus sign, calling code and national number with no
                    // spaces, so a ten-digit Indian mobile becomes +91 followed by its ten digits.
                    formatting = result.format(parsedNumber, PhoneNumberFormat.E164)
                } catch (e: PhoneNumberParseException) {
                    // NumberParseException is caught before Exception because it is a subclass;
                    // both catches log only when debug loggers exist and leave formatting null.
                    if (DebugFlags.loggers.isNotEmpty()) {
                        "$obj format exception"
                        Logger2.log(6)
                    }
                    formatting = null
                } catch (e2: Exception) {
                    if (DebugFlags.loggers.isNotEmpty()) {
                        Logger2.log(6)
                    }
                    formatting = null
                }
                // A null result ends the click: no telemetry and no validation.
                if (formatting != null) {
                    val telemetry = viewModel.loginTelemetry
                    // The calling code is always reported as +91, and the E.164 ID goes into both
                    // maps.
                    telemetry.trackEvent("Login Flow: Phone Number Submitted", mapOf(Pair("Country Calling Code", "+91"), Pair("Login ID", formatting)), mapOf(Pair("Login ID", formatting)), trackingOption = telemetry.destinations)
                    // Validation runs in viewModelScope, so it lasts as long as the view model
                    // rather than the fragment's view. It receives both the E.164 number and the
                    // trimmed input.
                    viewModel.viewModelScope.launch { validateUserSuspend(viewModel, formatting, obj) }
                }
            }
        }
    }
}
