/*
 * Wires the create-post screen. ItemBinding collects the core component and the screen's module,
 * and build() turns them into a CreatePostComponent. That component supplies a view model factory
 * that knows only PostEditorViewModel, plus an image loader bound to the module's context. The
 * editor's view model is built over a RemoteRepository backed by the session Retrofit's AI, post
 * and upload services, with its use cases given the core dispatcher. build() needs textView and
 * root to be set first, and kind, flag, recyclerView and titleView play no part in the graph.
 */
package app.createpost.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.CacheEnvironment
import app.data.ProcessingContext
import app.data.RemoteRepository
import app.di.CoreComponent
import app.di.EmptyCallback
import app.di.ViewModelFactory
import app.feed.adapter.MessageCallback
import app.image.DefaultImageLoader
import app.image.ImageLoader
import app.createpost.ui.PostEditorViewModel
import app.createpost.ui.ViewModelFactory as PostViewModelFactory
import app.post.usecase.ArticleActionUseCase
import app.post.usecase.ArticleFetchUseCase
import app.post.usecase.ArticleUpdateUseCase
import app.post.usecase.RefreshUseCase
import app.settings.ReporterNameFetcher
import app.settings.UriRepositoryFetcher
import exceptions.ExceptionHandler
import post.AiApi
import post.PostService
import post.RemoteDataSource
import sources.ProviderSource
import upload.MediaUploader
import upload.UploadApi
import upload.UploadRemoteDataSource
import upload.UriUploadUseCase

/**
 * The create-post screen's component builder (the screen names it ItemBinding): textView takes the
 * core component, root the screen's module; recyclerView and titleView are kept from the call site.
 */
class ItemBinding(val kind: Int, val flag: Boolean) {
    var textView: CoreComponent? = null
    var recyclerView: EmptyCallback? = null
    var root: ActivityWebViewBinding? = null
    var titleView: MessageCallback? = null

    /**
     * Throws NullPointerException if textView or root is still null. Each call makes a new
     * component.
     */
    fun build(): CreatePostComponent = CreatePostComponent(textView!!, root!!)
}

/** The screen's graph: the editor's view model over the app's session calls, and the image loader. */
class CreatePostComponent(core: CoreComponent, module: ActivityWebViewBinding) {
    val viewModelFactoryProvider = I9.a_2<ViewModelProvider.Factory> {
        // Each time the view model lambda runs it builds a new factory and a new repository, then
        // casts what that factory's get() returns to ViewModel.
        ViewModelFactory(mapOf(PostEditorViewModel::class.java to I9.a_2<ViewModel> { viewModelProvider(core, module).get() as ViewModel }))
    }
    val imageLoaderProvider = I9.a_2<ImageLoader> { DefaultImageLoader(module.context) }

    /** The editor's view model comes from the create-post factory (its case 0), the providers in the view model's order. */
    private fun viewModelProvider(core: CoreComponent, module: ActivityWebViewBinding): PostViewModelFactory {
        val context: Context = module.context
        val io = core.dispatcher
        // One session Retrofit creates the AI, post and upload services, so they share its base
        // URL and client.
        val retrofit = core.sessionRetrofit()
        // The editor's calls report a failure as its own exception.
        val repository = RemoteRepository(
            RemoteDataSource(retrofit.create(AiApi::class.java), retrofit.create(PostService::class.java)),
            ExceptionHandler { _, exception -> exception },
        )
        // The arguments are positional and each one is typed Any, so passing them in a different
        // order would hand the view model the wrong objects with no compile error. The one
        // repository built above is shared by the three article use cases.
        return PostViewModelFactory(
            v9.c<Any> { module.screenInfo }, v9.c<Any> { context.resources }, v9.c<Any> { context.contentResolver },
            v9.c<Any> { UriRepositoryFetcher(ProcessingContext(context, io), io) },
            v9.c<Any> { UriUploadUseCase(context, MediaUploader(context, UploadRemoteDataSource(retrofit.create(UploadApi::class.java)))) },
            v9.c<Any> { ArticleActionUseCase(repository, io) }, v9.c<Any> { ArticleFetchUseCase(repository, io) }, v9.c<Any> { module.articleMetaData },
            ProviderSource<Any> { ArticleUpdateUseCase(repository, io) }, ProviderSource<Any> { RefreshUseCase(io, CacheEnvironment(context, io)) },
            ProviderSource<Any> { ReporterNameFetcher(io, core.loginPreferenceDataSource()) },
        )
    }
}
