/*
 * Provider that builds one of two objects from eleven injected providers, chosen by the
 * constructor that made it. The first constructor wires screen info, resources, a content
 * resolver, use cases, metadata and a reporter-name fetcher for a PostEditorViewModel. The second
 * wires feed config, data and preference sources, two fixed FeedTimeouts providers and a
 * dispatcher for a FeedRepository. Both store their providers in the same eleven fields. get()
 * casts each field's result to the type its slot expects and returns a new object on every call.
 */
package app.createpost.ui;

import android.content.ContentResolver;
import android.content.res.Resources;

import com.valbeto.features.feed.data.NewsFeedConfig;
import com.valbeto.features.post.data.model.ArticleMetaData;

import providers.ProviderFactory;
import holders.ProviderHolder;
import app.injection.IndexedProvider;
import sources.ProviderSource;
import defaults.DefaultValue;
import app.screen.ScreenInfo;
import app.settings.UriRepositoryFetcher;
import app.settings.ReporterNameFetcher;
import upload.UriUploadUseCase;
import app.post.usecase.ArticleActionUseCase;
import app.post.usecase.ArticleFetchUseCase;
import app.post.usecase.ArticleUpdateUseCase;
import app.post.usecase.RefreshUseCase;
import app.feed2.FeedRepository;
import app.feed2.FeedLocalDataSource;
import app.feed2.FeedRemoteDataSource;
import app.feed2.FeedHolder;
import app.feed2.FeedDataMapper;
import app.feed2.FeedTimeouts;
import app.preferences.LocalStorage;
import app.prefs.EncryptedCredentialLocalDataSource;
import app.login.data.LoginPreferenceDataSource;
import credentials.CredentialPreferenceDataSource;
import kyc.KycStatusLocalDataSource;

public final class ViewModelFactory implements v9.c {

    /**
     * The eleven fields are shared by both modes, and their meaning depends on caseIndex; for
     * example, firstProvider yields ScreenInfo in mode 0 and NewsFeedConfig in mode 1.
     */
    public final I9.a_2 firstProvider;
    public final I9.a_2 secondProvider;
    public final I9.a_2 thirdProvider;
    public final I9.a_2 fourthProvider;
    public final I9.a_2 fifthProvider;

    public final I9.a_2 seventhProvider;
    public final I9.a_2 eighthProvider;
    public final I9.a_2 ninthProvider;
    public final I9.a_2 tenthProvider;
    public final I9.a_2 eleventhProvider;

    /**
     * Declared after eleventhProvider, but it still feeds the sixth constructor argument of both
     * built objects.
     */
    public final I9.a_2 sixthProvider;
    // Selects what get() builds: 0 the create-post view model, otherwise the feed repository.
    public final int caseIndex;

    /**
     * Mode 0: each parameter is stored in the field whose number matches its position, and get()
     * reads the fields back in that same order.
     */
    public ViewModelFactory(v9.c screenInfoProvider, v9.c resourcesProvider, v9.c contentResolverProvider, v9.c uriRepositoryFetcherProvider,
                            v9.c uriUploadUseCaseProvider, v9.c articleActionUseCaseProvider, v9.c articleFetchUseCaseProvider, v9.c articleMetaDataProvider,
                            ProviderSource articleUpdateUseCaseProvider, ProviderSource refreshUseCaseProvider, ProviderSource reporterNameFetcherProvider) {

        this.caseIndex = 0;
        this.firstProvider = screenInfoProvider;
        this.secondProvider = resourcesProvider;
        this.thirdProvider = contentResolverProvider;
        this.fourthProvider = uriRepositoryFetcherProvider;
        this.fifthProvider = uriUploadUseCaseProvider;
        this.sixthProvider = articleActionUseCaseProvider;
        this.seventhProvider = articleFetchUseCaseProvider;
        this.eighthProvider = articleMetaDataProvider;
        this.ninthProvider = articleUpdateUseCaseProvider;
        this.tenthProvider = refreshUseCaseProvider;
        this.eleventhProvider = reporterNameFetcherProvider;
    }

    /**
     * Mode 1 takes only nine providers; the fourth and seventh fields come from FeedTimeouts
     * instead of from the caller.
     */
    public ViewModelFactory(v9.c newsFeedConfigProvider, v9.c storyExistenceCheckerProvider, ProviderFactory feedApiHolderProvider, ProviderHolder localStorageProvider,
                            ProviderFactory credentialDataSourceProvider, ProviderHolder loginPreferenceProvider, ProviderHolder credentialPreferenceProvider,
                            ProviderFactory kycStatusProvider, IndexedProvider dispatcherProvider) {

        this.caseIndex = 1;
        // Read from static FeedTimeouts fields at construction, so every mode-1 factory shares
        // these two providers.
        DefaultValue feedHolderProvider = FeedTimeouts.feedHolderProvider;
        DefaultValue feedDataMapperProvider = FeedTimeouts.feedDataMapperProvider;
        this.firstProvider = newsFeedConfigProvider;
        this.secondProvider = storyExistenceCheckerProvider;
        this.thirdProvider = feedApiHolderProvider;
        this.fourthProvider = feedHolderProvider;
        this.fifthProvider = localStorageProvider;
        this.sixthProvider = credentialDataSourceProvider;
        this.seventhProvider = feedDataMapperProvider;
        this.eighthProvider = loginPreferenceProvider;
        this.ninthProvider = credentialPreferenceProvider;
        this.tenthProvider = kycStatusProvider;
        this.eleventhProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Any caseIndex other than 0 builds a FeedRepository; the constructors only ever set 0 or
        // 1.
        switch (this.caseIndex) {
            case 0:
                // The casts assume each provider yields the matching type; a mismatch throws
                // ClassCastException here on get, not at construction.
                return new PostEditorViewModel((ScreenInfo) this.firstProvider.get(), (Resources) this.secondProvider.get(), (ContentResolver) this.thirdProvider.get(), (UriRepositoryFetcher) this.fourthProvider.get(), (UriUploadUseCase) this.fifthProvider.get(), (ArticleActionUseCase) this.sixthProvider.get(), (ArticleFetchUseCase) this.seventhProvider.get(), (ArticleMetaData) this.eighthProvider.get(), (ArticleUpdateUseCase) this.ninthProvider.get(), (RefreshUseCase) this.tenthProvider.get(), (ReporterNameFetcher) this.eleventhProvider.get());

            default:
                // Fields are read in order as FeedRepository arguments: the second as
                // FeedLocalDataSource, the third as FeedRemoteDataSource and the eleventh as a
                // CoroutineDispatcher.
                return new FeedRepository((NewsFeedConfig) this.firstProvider.get(), (FeedLocalDataSource) this.secondProvider.get(), (FeedRemoteDataSource) this.thirdProvider.get(), (FeedHolder) this.fourthProvider.get(), (LocalStorage) this.fifthProvider.get(), (EncryptedCredentialLocalDataSource) this.sixthProvider.get(), (FeedDataMapper) this.seventhProvider.get(), (LoginPreferenceDataSource) this.eighthProvider.get(), (CredentialPreferenceDataSource) this.ninthProvider.get(), (KycStatusLocalDataSource) this.tenthProvider.get(), (kotlinx.coroutines.CoroutineDispatcher) this.eleventhProvider.get());
        }
    }
}
