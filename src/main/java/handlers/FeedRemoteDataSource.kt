/*
 * canHandle accepts http and https pages of the configured web host. resolve posts the full uri
 * string to the resolution API and wraps the link it returns.
 */
package handlers

import android.net.Uri
import com.valbeto.libraries.deeplink.core.DeepLinkUrlResolutionData
import com.valbeto.libraries.deeplink.data.datasource.remote.WebUrlResolutionApi
import com.valbeto.libraries.deeplink.data.datasource.remote.WebUrlResolutionRequestDTO
import retrofit2.HttpException
import java.io.IOException

/**
 * Web handler: a page of the app's web site (webHost) is sent to the resolution server, which
 * answers with the app link that shows it.
 */
class FeedRemoteDataSource internal constructor(
    private val api: WebUrlResolutionApi,
    private val webHost: String,
) {
    /**
     * The host must equal webHost exactly, so a subdomain or a differently spelled host is not
     * handled.
     */
    fun canHandle(uri: Uri): Boolean =
        (uri.scheme == "https" || uri.scheme == "http") && uri.host == webHost

    /** Null when the server cannot be reached or refuses the page; the link then resolves to nothing. */
    suspend fun resolve(uri: Uri): DeepLinkUrlResolutionData? = try {
        // Only IOException and HttpException are turned into null; any other exception,
        // cancellation included, still propagates to the caller.
        DeepLinkUrlResolutionData(api.resolve(WebUrlResolutionRequestDTO(uri.toString())).link)
    } catch (e: IOException) {
        null
    } catch (e: HttpException) {
        null
    }
}
