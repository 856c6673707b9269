/*
 * Resolves an incoming Uri into a DeeplinkIntent by asking a fixed sequence of handlers whether
 * they accept it, using the first that does. Each handler produces DeepLinkUrlResolutionData,
 * which buildDeeplinkData maps by the link's baseUri to a feature data object and converts into an
 * intent, tagged with a source string. A null uri, no accepting handler, null resolution data or
 * an unmatched baseUri all end in a null result.
 */
package app.deeplink.resolver

import android.net.Uri
import com.valbeto.libraries.actions.data.features.CreatePostDeeplinkData
import com.valbeto.libraries.actions.data.features.FeedDeeplinkData
import com.valbeto.libraries.actions.data.features.KycDeeplinkData
import com.valbeto.libraries.actions.data.features.TransactionDeepLinkData
import com.valbeto.libraries.actions.data.features.WalletDeepLinkData
import com.valbeto.libraries.deeplink.core.DeepLinkUrlResolutionData
import com.valbeto.libraries.deeplink.core.resolver.parser.models.CreatePostUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.FeedUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.KycUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.WalletTransactionUri
import com.valbeto.libraries.deeplink.core.resolver.parser.models.WalletUri
import converter.BaseDeepLinkConverter
import handlers.AppLinkHandler
import handlers.BranchHandler
import handlers.FeedRemoteDataSource
import handlers.IntentHandler
import intentbuilder.toDeeplinkIntent
import app.deeplink.DeeplinkIntent
import org.json.JSONObject
import timber.log.Timber

class ExternalDeepLinkResolver(
    private val bhaskarHandler: BaseDeepLinkConverter,
    private val webHandler: FeedRemoteDataSource,
    private val appLinkHandler: AppLinkHandler,
    private val dataHandler: BaseDeepLinkConverter,
    private val branchHandler: BranchHandler,
    private val intentHandler: IntentHandler,
) : DeepLinkResolver {

  override suspend fun resolveUri(uri: Uri?, branchParams: JSONObject?): DeeplinkIntent? {
    if (uri == null) return null

    // Branch order is priority: a uri accepted by several handlers is resolved only by the
    // earliest one, so app links win over web links, and so on.
    return when {
      appLinkHandler.canHandle(uri) -> {
        Timber.v("%s %s", uri.schemeSpecificPart, uri.lastPathSegment)
        val data = appLinkHandler.handleToJsonData(uri)

        buildDeeplinkData(data, "External Link")
      }

      webHandler.canHandle(uri) -> {
        val data = webHandler.resolve(uri)

        buildDeeplinkData(data, "External Link")
      }

      bhaskarHandler.canHandle(uri) -> {
        Timber.d("%s %s", uri.schemeSpecificPart, uri.fragment)
        val data = bhaskarHandler.resolve(uri)

        buildDeeplinkData(data, "Implicit Uri")
      }

      // Only the uri's acceptance comes from the uri here; the payload is read from branchParams.
      branchHandler.canHandle(uri) -> {
        Timber.d("%s", branchParams)

        // "db_metadata" wins when present and non-empty, otherwise "metadata" is used
        val data = (branchParams?.optString(
            "db_metadata")?.takeIf { it.isNotEmpty() } ?: branchParams?.optString(
            "metadata"))?.takeIf { it.isNotEmpty() }

        // If both keys are missing or empty, data is null, e.g. db_metadata "" and metadata ""
        // give null, while db_metadata "" and metadata "x" give "x".
        val resolutionData = branchHandler.resolveBranchData(data)

        buildDeeplinkData(resolutionData, "External Link")
      }

      intentHandler.canHandle(uri) -> {
        Timber.d("%s", branchParams)

        // The intent payload also comes from branchParams rather than from the uri itself.
        val data = intentHandler.handleToJsonData(branchParams)
        // A uri with "?source=push" yields source "push"; without that query parameter the source
        // falls back to "NOTIFICATION_DEF".
        val source = uri.getQueryParameter("source")
            ?: "NOTIFICATION_DEF"

        buildDeeplinkData(data, source)
      }

      else -> null
    }
  }

  private fun buildDeeplinkData(
      data: DeepLinkUrlResolutionData?,
      source: String,
  ): DeeplinkIntent? {
    Timber.d("%s", data)

    val deeplinkIntent = data?.let {
      Timber.d("%s", it.link)

      when (it.link.baseUri) {
        "bhaskar://feed/" -> {
          // The cast throws ClassCastException if the link's type does not match its baseUri.
          it.link as FeedUri
          FeedDeeplinkData(source).toDeeplinkIntent()
        }
        "bhaskar://post/create/" ->
          CreatePostDeeplinkData(source, (it.link as CreatePostUri).data.articleId).toDeeplinkIntent()
        "bhaskar://wallet/" -> {
          it.link as WalletUri
          WalletDeepLinkData(source).toDeeplinkIntent()
        }
        "bhaskar://wallet/transaction/" -> {
          it.link as WalletTransactionUri
          TransactionDeepLinkData(source).toDeeplinkIntent()
        }
        "bhaskar://profile/kyc/" ->
          KycDeeplinkData(source, (it.link as KycUri).data.status).toDeeplinkIntent()
        else -> {
          Timber.d("no base uri found")
          null
        }
      }
    }

    return deeplinkIntent
  }
}
