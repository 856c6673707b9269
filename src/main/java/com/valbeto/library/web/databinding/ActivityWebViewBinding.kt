/*
 * Inflates the web page screen's layout and binds its toolbar and WebView; the private constructor
 * makes inflate the only way to get a binding.
 */
package com.valbeto.library.web.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.valbeto.library.web.R

/** View binding of activity_web_view: the toolbar over the page's WebView. */
class ActivityWebViewBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val webView: WebView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWebViewBinding {
            // With no parent, the root's layout params are not applied until it is attached; a
            // missing id fails the non-null constructor parameters.
            val root = inflater.inflate(R.layout.activity_web_view, null, false)
            return ActivityWebViewBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.webView))
        }
    }
}
