package coreproviders

import app.common.CommonFunctions
import app.di.CoreComponent

/**
 * Supplies one of the core component's app-wide objects, chosen by index.
 */
class ProviderFactory(private val component: CoreComponent, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // deeplink: the web-URL resolution server's client.
        10 -> CommonFunctions.checkProvided(component.deepLinkHttpClient())
        26 -> CommonFunctions.checkProvided(component.applicationStorage())
        27 -> CommonFunctions.checkProvided(component.encryptedStorage())
        28 -> CommonFunctions.checkProvided(component.loginPreferenceDataSource())
        else -> CommonFunctions.checkProvided(component.deviceInfoProvider())
    }
}
