/*
 * Holds static entry points around the Branch SDK: starting or restarting a session from an
 * activity's intent data, and telling whether a URI's authority is one of the configured Branch
 * domains. branchKey is shared state that fetchDeepLink reads.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.branch.referral.Branch
import java.lang.ref.WeakReference

class BranchSdkManager {
  companion object {
    /**
     * Must be assigned before fetchDeepLink runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var branchKey: String

    @JvmStatic
    fun initSession(
      activityWRef: WeakReference<Activity>,
      appContext: Context,
      intent: Intent?,
      retry: Boolean,
      branchInitCallback: BranchInitListener,
    ) {
      // Both branches build the same session with the same data and callback; retry only chooses
      // reInit over init.
      if (retry) {
        Branch.sessionBuilder(activityWRef.get()).apply {
          withData(intent?.data)

          val callback = BranchInitCallback(branchInitCallback, appContext, activityWRef)
          withCallback(callback)
          reInit()
        }
      } else {
        Branch.sessionBuilder(activityWRef.get()).apply {
          withData(intent?.data)

          val callback = BranchInitCallback(branchInitCallback, appContext, activityWRef)
          withCallback(callback)
          init()
        }
      }
    }

    @JvmStatic
    fun isBranchLink(context: Context, uri: Uri): Boolean {
      // Get the authority from the URI
      val host = uri.authority
      // The authority includes any port or user info, so a URI such as host:8080 does not equal a
      // bare host resource and returns false.
      return when (host) {
        null -> false
        // Check if the host matches any of your Branch domains
        context.getString(R.string.branch_linkly_host), context.getString(
          R.string.branch_alpha_linkly_host,
        ), context.getString(R.string.branch_dedicated_host), context.getString(
          R.string.branch_alpha_dedicated_host,
        ) -> true

        else -> false
      }
    }
  }
}
