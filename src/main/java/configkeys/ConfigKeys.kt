/*
 * Names the two remote-config entries that control in-app update prompts.
 */
package configkeys

/**
 * Remote-config keys of the in-app update: its type ("flexible", "immediate" or "none") and the
 * days between two prompts.
 */
object ConfigKeys {
    const val TYPE_KEY = "in_app_update_type"
    const val INTERVAL_KEY = "in_app_update_interval"
}
