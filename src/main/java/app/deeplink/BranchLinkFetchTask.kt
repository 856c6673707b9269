/*
 * Resolves a Branch link into its data object by posting it to the Branch API on the given
 * dispatcher through SuspendUseCase. fetchDeepLink runs it through executeSafely, so a thrown
 * failure comes back as a result instead.
 */
package app.deeplink

import android.content.Context
import app.usecase.SuspendUseCase
import io.branch.referral.Branch
import io.branch.referral.Defines
import io.branch.referral.PrefHelper
import io.branch.referral.network.BranchRemoteInterfaceUrlConnection
import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject

class BranchLinkFetchTask(
  private val appContext: Context,
  private val branchKey: String,
  ioDispatcher: CoroutineDispatcher,
) : SuspendUseCase<String, JSONObject>(ioDispatcher) {

  override suspend fun doExecute(input: String): JSONObject {
    // Uses the remote interface already set on the Branch singleton, and builds a URL-connection
    // one around that same instance only when none is set.
    val branchApi = Branch.getInstance(appContext).branchRemoteInterface ?: BranchRemoteInterfaceUrlConnection(Branch.getInstance(appContext))
    val endPoint = Defines.RequestPath.GetURL.path
    val url = PrefHelper.getInstance(appContext).apiBaseUrl + endPoint

    val response = branchApi.make_restful_post(
      JSONObject().put("url", input),
      url,
      endPoint,
      branchKey,
    )

    // Status codes 200 through 299 count as success; anything else throws with the code and
    // reason.
    if (response.statusCode in 200..299) {
      // If a 2xx response has no data object, getJSONObject throws a JSONException instead of
      // returning.
      return response.`object`.getJSONObject("data")
    } else {
      throw Exception("statusCode: ${response.statusCode}, reason: ${response.failReason}")
    }
  }
}
