/*
 * Maps an index to a CoreComponent accessor. get reads index through EmptyCallback, which the
 * constructor passes it to. Indices 0, 2 and 4 make the same reader call, and 1, 3 and 5 the same
 * overrides call. Any index not listed, such as 6 or -1, falls to the checked login preference
 * source.
 */
package appmodule

import app.common.CommonFunctions
import app.di.CoreComponent
import app.di.EmptyCallback

/**
 * Supplies one of the core component's app-wide objects to a screen's graph, chosen by index.
 */
class AppModule(private val component: CoreComponent, index: Int) : EmptyCallback(index), v9.c<Any> {
    /**
     * Each call asks the component again; whether the object returned is new or shared is up to
     * CoreComponent.
     */
    override fun get(): Any = when (index) {
        // profile: the signed-in reporter's profile and referral (14), the client that carries the token (15).
        // profile screen: the app (11), the profile call (12), the kept KYC status (13).
        11 -> component.application
        12 -> component.profileFetchOwner()
        13 -> component.kycStatusLocalDataSource()
        14 -> component.profileRepository()
        15 -> component.profileHttpClient()
        // wallet: the signed-in reporter's rest reader (0) and the app's string overrides (1).
        0 -> component.walletServiceReader()
        1 -> component.stringOverrides()
        // wallet: the same two for the referral history's graph (2, 3).
        2 -> component.walletServiceReader()
        3 -> component.stringOverrides()
        // wallet: the same two for the team referral history's graph (4, 5).
        4 -> component.walletServiceReader()
        5 -> component.stringOverrides()
        // The login state lives in the login preference store.
        else -> CommonFunctions.checkProvided(component.loginPreferenceDataSource())
    }
}
