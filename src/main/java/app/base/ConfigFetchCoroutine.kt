/*
 * Reads auth credentials from the PreLoginUidProvider given by the core component's uidSupplier;
 * this backs authCredentials.
 */
package app.base

import app.inject.Supplier
import auth.token.PreLoginUidProvider

internal class ConfigFetchCoroutine(private val application: BaseApplication) {
    suspend operator fun invoke() =
        ((application.coreComponent.uidSupplier as Supplier).get() as PreLoginUidProvider).getAuthCredentials()
}
