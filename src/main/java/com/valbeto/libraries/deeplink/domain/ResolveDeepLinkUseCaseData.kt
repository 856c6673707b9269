/*
 * Carries a link's Uri, its JSON payload, which may be null, and the root handler together as one
 * value.
 */
package com.valbeto.libraries.deeplink.domain

import android.net.Uri
import deeplink.RootDeepLinkHandler
import org.json.JSONObject

internal data class ResolveDeepLinkUseCaseData(
    val uri: Uri,
    val data: JSONObject?,
    val rootDeepLinkHandler: RootDeepLinkHandler,
)
