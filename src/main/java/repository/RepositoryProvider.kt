/*
 * Assembles a FeedRepository on each get from nine injected providers plus two objects of its own:
 * a FeedHolder made once with this provider, and a FeedDataMapper made on every call. Every source
 * is taken from its provider at that moment and cast to its concrete class, so a provider that
 * supplies another type fails only when a repository is first requested.
 */
package repository

import app.feed2.FeedDataMapper
import app.feed2.FeedHolder
import app.feed2.FeedLocalDataSource
import app.feed2.FeedRemoteDataSource
import app.feed2.FeedRepository
import app.login.data.LoginPreferenceDataSource
import app.preferences.LocalStorage
import app.prefs.EncryptedCredentialLocalDataSource
import com.valbeto.features.feed.data.NewsFeedConfig
import credentials.CredentialPreferenceDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kyc.KycStatusLocalDataSource

/**
 * Builds the feed repository, a new one on each call, over the nine given sources; the row mapper
 * is made here.
 */
class RepositoryProvider(
    private val newsFeedConfig: I9.a_2<*>,
    private val feedLocalDataSource: I9.a_2<*>,
    private val feedRemoteDataSource: I9.a_2<*>,
    private val newsFeedPreferenceStorage: I9.a_2<*>,
    private val encryptedCredentialLocalDataSource: I9.a_2<*>,
    private val loginPreferenceDataSource: I9.a_2<*>,
    private val credentialPreferenceDataSource: I9.a_2<*>,
    private val kycStatusLocalDataSource: I9.a_2<*>,
    private val ioCoroutineDispatcher: I9.a_2<*>,
) : v9.c<Any> {
    // The page fetched ahead by the auto refresh waits here until the list takes it, so every
    // repository of one screen shares it.
    private val feedTransientDataSource = FeedHolder()

    /**
     * The holder is the same object in every repository built here, while the mapper is new each
     * time; both sit among the injected sources, fourth and seventh, in the order FeedRepository's
     * constructor takes them.
     */
    override fun get(): Any = FeedRepository(
        newsFeedConfig.get() as NewsFeedConfig,
        feedLocalDataSource.get() as FeedLocalDataSource,
        feedRemoteDataSource.get() as FeedRemoteDataSource,
        feedTransientDataSource,
        newsFeedPreferenceStorage.get() as LocalStorage,
        encryptedCredentialLocalDataSource.get() as EncryptedCredentialLocalDataSource,
        FeedDataMapper(),
        loginPreferenceDataSource.get() as LoginPreferenceDataSource,
        credentialPreferenceDataSource.get() as CredentialPreferenceDataSource,
        kycStatusLocalDataSource.get() as KycStatusLocalDataSource,
        ioCoroutineDispatcher.get() as CoroutineDispatcher,
    )
}
