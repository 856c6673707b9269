package app.di

import android.app.Application
import storage.StorageModule
import supplier.Supplier

/**
 *  Provider class for the application's storages and storage-backed data sources,
 *  selected by [identifier].
 *  Instantiates a new implementation on each invoke
 */
class ModuleProvider(
    private val module: StorageModule,
    private val applicationProvider: Supplier<Application>,
    private val identifier: Int
) : Supplier<Any> {
    /**
     * The application is fetched on every call, before the identifier is examined.
     */
    override fun get(): Any {
        val appCtx = applicationProvider.get()

        // Identifiers 0 to 6 map to specific storages; every other value, including negatives,
        // falls through to local storage.
        return when (identifier) {
            0 -> module.provideApplicationStorage(appCtx)
            1 -> module.providePreferenceStorage(appCtx)
            2 -> module.provideDeviceInfoProvider(appCtx)
            3 -> module.providePreferencesHolder(appCtx)
            4 -> module.provideEncryptedStorage(appCtx)
            5 -> module.provideCredentialPrefDataSource(appCtx)
            6 -> module.provideLoginPreferenceStorage(appCtx)
            else -> module.provideLocalStorage(appCtx)
        }
    }
}
