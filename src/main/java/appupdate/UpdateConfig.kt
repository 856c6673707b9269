package appupdate

/**
 * The in-app update settings from remote config: the update type and the days between prompts.
 */
data class UpdateConfig(val flexible: String, val gracePeriod: Long)
