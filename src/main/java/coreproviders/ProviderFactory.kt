/*
 * Maps an index to one of the CoreComponent's objects, fetched anew on each get(); most pass
 * through CommonFunctions.checkProvided. Some indices share a source: 23 and 27 both give
 * encryptedStorage, and 18 and 28 both give loginPreferenceDataSource. Any unlisted index falls to
 * deviceInfoProvider.
 */
package coreproviders

import app.common.CommonFunctions
import app.di.CoreComponent

/**
 * Supplies one of the core component's app-wide objects, chosen by index.
 */
class ProviderFactory(private val component: CoreComponent, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // feed: the credential file (16), login state (18), the feed's preferences (19), the
        // push-token DAO (20), the application (21), the signed-in Retrofit (22), the onboarding
        // choices (23); 17 is the stored credentials (else).
        16 -> credentials.CredentialPreferenceDataSource(component.application)
        18 -> CommonFunctions.checkProvided(component.loginPreferenceDataSource())
        19 -> CommonFunctions.checkProvided(component.newsFeedPreferenceStorage())
        // Reaches the DAO through NotificationDatabase.getInstance rather than through the
        // component.
        20 -> com.valbeto.notification.database.NotificationDatabase.getInstance(component.application).notificationDao()
        21 -> component.application
        22 -> CommonFunctions.checkProvided(component.sessionRetrofit())
        23 -> CommonFunctions.checkProvided(component.encryptedStorage())
        // deeplink: the web-URL resolution server's client.
        10 -> CommonFunctions.checkProvided(component.deepLinkHttpClient())
        26 -> CommonFunctions.checkProvided(component.applicationStorage())
        27 -> CommonFunctions.checkProvided(component.encryptedStorage())
        28 -> CommonFunctions.checkProvided(component.loginPreferenceDataSource())
        else -> CommonFunctions.checkProvided(component.deviceInfoProvider())
    }
}
