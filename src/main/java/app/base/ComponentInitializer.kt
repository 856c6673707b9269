/*
 * Builds the values of BaseApplication's lazy properties, blocking the calling thread on
 * coroutines until each one finishes.
 */
package app.base

import kotlinx.coroutines.runBlocking

// Builds the value of one of BaseApplication's lazy properties, chosen by index.
internal class ComponentInitializer(
    private val application: BaseApplication,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            // Any index other than 0 or 1 falls through to the pre-login uid branch.
            0 -> runBlocking { ConfigFetchCoroutine(application).invoke() }
            1 -> {
                // The channel id comes from encrypted storage and the login flag from login
                // preferences. Both are stored in the string overrides, and apply returns that
                // object as the lazy's value.
                val channelId = runBlocking { ChannelSetupCoroutine(application).invoke() } as String
                val isUserLogin = runBlocking { ConfigLaunchCoroutine(application).invoke() } as Boolean
                application.coreComponent.stringOverrides().apply {
                    store("channel_id", channelId)
                    store("is_user_login", isUserLogin.toString())
                }
            }
            else -> runBlocking { PrefsFetchCoroutine(application).invoke() }
        }
    }
}
