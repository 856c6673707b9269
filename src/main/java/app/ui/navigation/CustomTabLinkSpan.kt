/*
 * A clickable text span that, when tapped, asks the onboarding fragment's view model to open the
 * terms URL in a custom tab by posting a navigation event.
 */
package app.ui.navigation

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.base.Event
import app.encoding.DeeplinkEncoder
import com.galvodor.reporter.DBReporterApplication
import com.valbeto.features.onboarding.OnBoardingFragment
import com.valbeto.libraries.actions.data.CustomTabDeepLinkData

class CustomTabLinkSpan(val fragment: OnBoardingFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.viewModel.value.run {
            // The terms URL is percent-encoded so it can be carried as a single parameter inside
            // the encoded deeplink.
            val urlEncodedTermsUrl = Uri.encode((appInfo as DBReporterApplication).getTermsUrl())
            Event(DeeplinkEncoder.encode(CustomTabDeepLinkData(urlEncodedTermsUrl, "onBoardingController"))).also {
                mutableNavigationEvents.value = it
            }
        }
    }
}
