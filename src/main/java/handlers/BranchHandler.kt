/*
 * canHandle checks only scheme and authority. resolveBranchData ignores the uri and passes the
 * possibly null string straight to BaseDeepLinkConverter.decode.
 */
package handlers

import android.net.Uri
import com.valbeto.libraries.deeplink.core.DeepLinkUrlResolutionData
import converter.BaseDeepLinkConverter

/** Branch params, routed as dbbranch://branchauthority by DeepLinkActivity; their metadata is the link's JSON. */
class BranchHandler {
    fun canHandle(uri: Uri): Boolean = uri.scheme == "dbbranch" && uri.authority == "branchauthority"

    fun resolveBranchData(data: String?): DeepLinkUrlResolutionData? = BaseDeepLinkConverter.decode(data)
}
