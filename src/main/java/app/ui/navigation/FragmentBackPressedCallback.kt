/*
 * Handles the system back press for several screens with one callback class, choosing the
 * behaviour from the integer fragmentType given at construction. Each branch casts the fragment to
 * its matching screen type, so a type number paired with the wrong fragment fails with a
 * ClassCastException only when back is pressed. The onboarding, feed and login branches publish a
 * navigation result bundle and then pop the back stack, while the other screens hand off to their
 * own cancel or exit helpers. The callback is created enabled, so it intercepts back as soon as it
 * is registered.
 */
package app.ui.navigation

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valbeto.features.feed.FeedFragment
import com.valbeto.features.login.ui.InvalidLoginFragment
import com.valbeto.features.login.ui.LoginFragment
import com.valbeto.features.login.ui.OtpVerificationFragment
import com.valbeto.features.onboarding.OnBoardingFragment
import com.valbeto.features.post.ui.ArticleTagFragment
import com.valbeto.features.post.ui.CreatePostFragment
import com.valbeto.features.post.ui.LocationFragment
import com.valbeto.features.post.ui.compress.VideoCompressFragment
import com.valbeto.features.post.ui.crop.CropFragment
import app.log.Logs
import app.logging.DebugFlags
import app.navigation.NavigationResults

/**
 * [fragmentType] tells which kind of fragment [fragment] is and so how back is handled.
 */
class FragmentBackPressedCallback(
    val fragment: Fragment,
    val fragmentType: Int
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (fragmentType) {
            // Type 0, onboarding: the result is set before navigateUp so it is already stored when
            // this screen leaves the back stack.
            0 -> {
                (fragment as OnBoardingFragment).run {
                    // Logging happens only when at least one logger is registered.
                    if (DebugFlags.loggers.isNotEmpty()) {
                        Logs.emit(3)
                    }
                    NavigationResults.setNavigationResult(
                        this, bundleOf(
                            "navigation_result_key" to "finish_onBoarding"
                        )
                    )
                    findNavController().navigateUp()
                }
            }

            // Type 6, feed, sends the same finish_onBoarding result value as onboarding.
            6 -> {
                (fragment as FeedFragment).run {
                    if (DebugFlags.loggers.isNotEmpty()) {
                        Logs.emit(3)
                    }
                    NavigationResults.setNavigationResult(
                        this, bundleOf(
                            "navigation_result_key" to "finish_onBoarding"
                        )
                    )
                    findNavController().navigateUp()
                }
            }

            // Type 8, login, reports login_failed to the previous screen before popping.
            8 -> {
                (fragment as LoginFragment).run {
                    if (DebugFlags.loggers.isNotEmpty()) {
                        Logs.emit(3)
                    }
                    NavigationResults.setNavigationResult(
                        this, bundleOf(
                            "navigation_result_key" to "login_failed"
                        )
                    )
                    findNavController().navigateUp()
                }
            }

            // Type 7 closes the whole hosting activity instead of navigating, and does nothing if
            // the fragment has no activity.
            7 -> {
                (fragment as InvalidLoginFragment).run {
                    activity?.finish()
                }
            }

            3 -> {
                (fragment as LocationFragment).run {
                    navigateBackWithResult("location_cancelled", null)
                }
            }

            2 -> {
                (fragment as CreatePostFragment).run {
                    // Type 2 requires the view binding to still exist, because it is
                    // force-unwrapped here.
                    handleExit(binding!!.root)
                }
            }

            1 -> {
                (fragment as ArticleTagFragment).run {
                    returnResult("tag_cancelled", null)
                }
            }

            5 -> {
                (fragment as CropFragment).run {
                    setResultAndNavigateUp("image_crop_cancel", null)
                }
            }

            4 -> {
                (fragment as VideoCompressFragment).run {
                    setResultAndNavigateUp("video_compression_cancel", null)
                }
            }

            else -> {
                (fragment as OtpVerificationFragment).run {
                    // Any other type, including unknown numbers, is treated as the OTP screen and
                    // shows an error dialog instead of leaving.
                    showErrorDialog()
                }
            }
        }
    }

}
