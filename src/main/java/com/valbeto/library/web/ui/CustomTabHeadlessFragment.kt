/*
 * Opens a URL from the fragment's arguments in a Custom Tab when a supporting browser package can
 * be chosen, and otherwise in WebViewFallbackActivity. onCreate decodes the arguments, builds the
 * tab intent, then picks a package by asking every VIEW handler whether it also exposes the Custom
 * Tabs service. The pick is stored in com.bumptech.glide.d.a_3, and the search is skipped whenever
 * that value is already non-null. hasWebApplicationHandlerFilter decides whether the system
 * default handler may be preferred. The fragment pops itself off the navigation stack right after
 * launching, so it never stays on screen.
 */
package com.valbeto.library.web.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import bundle.BundleDecoder
import com.valbeto.library.web.R
import com.valbeto.libraries.actions.data.CustomTabDeepLinkData
import app.screen.BaseFragment

class CustomTabHeadlessFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was opened without arguments, and the bundle
        // must decode as CustomTabDeepLinkData.
        val deeplinkData = CustomTabDeepLinkData.serializer().deserialize(BundleDecoder(requireArguments()))

        val context = requireContext()

        val url = deeplinkData.url
        val builder = CustomTabsIntent.Builder()

        // If parsing the literal throws, the orange_light resource color is used instead.
        val themeColor = try {
            Color.parseColor("#F57C00")
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.orange_light)
        }

        val customTabsIntent = builder
            .setToolbarColor(themeColor)
            .setShowTitle(false)
            .enableUrlBarHiding()
            .build()

        val uri = Uri.parse(url)

        // The search runs only while no package is stored, and a search that ends with no match
        // leaves the value null, so it repeats on the next open.
        if (com.bumptech.glide.d.a_3 == null) {
            val pm = context.packageManager
            // Get default VIEW intent handler.
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
            val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
            var defaultViewHandlerPackageName: String? = null
            if (defaultViewHandlerInfo != null) {
                // When nothing resolves, the default package stays null and can never be preferred
                // below.
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
            }

            // Get all apps that can handle VIEW intents.
            val resolvedActivityList = pm.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)
            val packagesSupportingCustomTabs: MutableList<String> = java.util.ArrayList()
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService")
                serviceIntent.setPackage(info.activityInfo.packageName)
                // A handler counts only if its package also resolves the Custom Tabs service
                // action, so VIEW handlers without that service are dropped.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }

            // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
            // and service calls.
            if (packagesSupportingCustomTabs.isEmpty()) {
                com.bumptech.glide.d.a_3 = null
            } else if (packagesSupportingCustomTabs.size == 1) {
                // With exactly one candidate it is used without consulting the default handler.
                com.bumptech.glide.d.a_3 = packagesSupportingCustomTabs[0]
            } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
                && !hasWebApplicationHandlerFilter(context, activityIntent)
                && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)
            ) {
                // The default handler wins only if it exists, is itself a candidate, and no
                // activity declares an authority-and-path filter for the probe intent.
                com.bumptech.glide.d.a_3 = defaultViewHandlerPackageName
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                // Otherwise a fixed order of package names is tried, and if none is present the
                // value stays null and the WebView fallback runs.
                com.bumptech.glide.d.a_3 = "com.android.chrome"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                com.bumptech.glide.d.a_3 = "com.chrome.beta"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                com.bumptech.glide.d.a_3 = "com.chrome.dev"
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                com.bumptech.glide.d.a_3 = "com.google.android.apps.chrome"
            }
        }

        val packageName = com.bumptech.glide.d.a_3

        if (packageName == null) {
            // The URL is passed as a string extra under EXTRA_URL, which WebViewFallbackActivity
            // requires to be present.
            val fallbackIntent = Intent(context, WebViewFallbackActivity::class.java)
                .putExtra(WebViewFallbackActivity.EXTRA_URL, uri.toString())
            context.startActivity(fallbackIntent)
        } else {
            // Setting the package sends the tab straight to the chosen browser instead of letting
            // the system pick a handler.
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(context, uri)
        }
        // Popping right away means Back from the opened page skips this fragment, which has no UI.
        findNavController().popBackStack()
    }

    // True when some activity handles the intent with a filter naming data authorities and paths.
    private fun hasWebApplicationHandlerFilter(context: Context, intent: Intent): Boolean {
        // A RuntimeException from the package manager is logged and treated as no such filter, so
        // the default handler can still be chosen.
        try {
            return context.packageManager.queryIntentActivities(
                intent,
                PackageManager.GET_RESOLVED_FILTER
            ).any { resolveInfo ->
                val filter = resolveInfo.filter ?: return@any false
                // Only filters naming both data authorities and data paths count, so a filter that
                // declares just a scheme does not match.
                filter.run {
                    countDataAuthorities() != 0
                            && countDataPaths() != 0
                            && resolveInfo.activityInfo != null
                }
            }
        } catch (e: RuntimeException) {
            Log.e("Web", "Custom Tab Helper")
        }
        return false
    }
}
