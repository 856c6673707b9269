/*
 * Updates the fallback activity's toolbar whenever a page becomes visible: the page title becomes
 * the title and the URL becomes the subtitle.
 */
package web.fallback

import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valbeto.library.web.ui.WebViewFallbackActivity

class WebViewFallbackClient(
    private val activity: WebViewFallbackActivity
) : WebViewClient()  {

    override fun onPageCommitVisible(view: WebView, url: String?) {
        super.onPageCommitVisible(view, url)

        activity.binding.toolbar.apply {
            title = view.title
            // http and https URLs are cut down to scheme and host, other URLs are shown whole, and
            // a null URL clears the subtitle.
            subtitle = url?.let {
                if (URLUtil.isNetworkUrl(it)) {
                    val uri: Uri = Uri.parse(it)
                    "${uri.scheme}://${uri.host}"
                } else {
                    it
                }
            }
        }
    }
}
