package branch

import java.util.Date

/** Represents a single Branch URL query parameter and its validity window */
data class BranchUrlQueryParameter(
  var name: String? = null,

  var value: String? = null,

  var timestamp: Date? = null,

  var isDeepLink: Boolean = false,

  var validityWindow: Long = 0
)
