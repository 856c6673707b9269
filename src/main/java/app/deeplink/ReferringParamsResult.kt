/*
 * Carries referring params, with an optional Branch error and a first-callback flag.
 */
package app.deeplink

import io.branch.referral.BranchError
import org.json.JSONObject

data class ReferringParamsResult(
  val params: JSONObject?,
  val error: BranchError? = null,
  val isBranchFirstCallback: Boolean = false,
)
