/*
 * Each get builds a new EncryptedCredentialsPrefMigrationUseCase from two of the injected
 * suppliers: the credentials one and the IO dispatcher one.
 */
package updateproviders

import app.prefs.EncryptedCredentialLocalDataSource
import home.data.EncryptedCredentialsPrefMigrationUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds the credentials migration from the main screen's providers: the encrypted credential
 * store and the IO dispatcher it is read on; a new one on each call.
 */
class CompositeProvider(
    private val credentialsProvider: I9.a_2<*>,
    private val loginPreferenceProvider: I9.a_2<*>,
    private val encryptedStorageProvider: I9.a_2<*>,
    private val defaultDispatcherProvider: I9.a_2<*>,
    private val ioDispatcherProvider: I9.a_2<*>,
    private val moduleDispatcherProvider: I9.a_2<*>,
) : v9.c<Any> {
    /**
     * Both results are cast, so a supplier yielding another type throws ClassCastException here,
     * at get time rather than at construction.
     */
    override fun get(): Any = EncryptedCredentialsPrefMigrationUseCase(
        credentialsProvider.get() as EncryptedCredentialLocalDataSource,
        ioDispatcherProvider.get() as CoroutineDispatcher,
    )
}
