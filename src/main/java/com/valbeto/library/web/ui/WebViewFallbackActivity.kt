/*
 * Shows a URL passed as EXTRA_URL in an embedded WebView, with the URL as the toolbar subtitle and
 * a navigation button that closes the screen. onCreate inflates the binding, reads the URL,
 * configures and loads the WebView, and onKeyDown then lets Back walk the WebView history before
 * the activity handles it.
 */
package com.valbeto.library.web.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import com.valbeto.library.web.databinding.ActivityWebViewBinding
import web.fallback.WebViewFallbackClient
import app.screen.BaseActivity

class WebViewFallbackActivity : BaseActivity() {

    companion object {
        /**
         * Prefixing the key with the canonical class name keeps it distinct from extras that other
         * components use.
         */
        val EXTRA_URL: String = "${WebViewFallbackActivity::class.java.canonicalName}.EXTRA_URL"
    }

    /**
     * This is assigned in onCreate, before onKeyDown can read it.
     */
    lateinit var binding: ActivityWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // requireNotNull throws IllegalArgumentException when the intent carries no URL extra.
        val url = requireNotNull(intent.getStringExtra(EXTRA_URL))

        with (binding.toolbar) {
            subtitle = url

            setNavigationOnClickListener { finish() }
        }

        with (binding.webView) {
            settings.run {
                domStorageEnabled = true
                javaScriptEnabled = true
            }

            webViewClient = WebViewFallbackClient(this@WebViewFallbackActivity)
            loadUrl(url)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns to the previous page while history exists, and on the first page it falls
        // through to the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
