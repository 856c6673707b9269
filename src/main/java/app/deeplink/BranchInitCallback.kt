/*
 * Adapts the Branch SDK's init listener to the app's BranchInitListener. When a session init or
 * re-init finishes, it logs the referring parameters under the deeplink_collection tag and passes
 * only those parameters on to the wrapped listener.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import io.branch.referral.Branch
import io.branch.referral.BranchError
import java.lang.ref.WeakReference
import org.json.JSONObject

class BranchInitCallback(
  private val branchInitCallback: BranchInitListener,
  private val appContext: Context,
  private val activityWRef: WeakReference<Activity>,
) : Branch.BranchReferralInitListener {
  override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
    logging.Logger.logTag("deeplink_collection") {
      "BranchInitCallback onInitFinished (new): appContext == activity ${appContext == activityWRef}, referringParams: $referringParams"
    }
    branchInitCallback.onReferringParams(referringParams)
  }
}
