package resolver

import com.valbeto.libraries.deeplink.data.datasource.remote.WebUrlResolutionApi

/** The web-URL resolution service that SuspendApiCall's call 0 sends a page's URL to. */
internal class WebUrlResolutionRemoteDataSource(val svc: WebUrlResolutionApi) : deeplinks.DeepLinkResolutionRemoteDataSource
