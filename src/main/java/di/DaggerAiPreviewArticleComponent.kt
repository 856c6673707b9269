/*
 * Builds the AI preview screen's view model factory by hand from the core component and the
 * screen's module. Each viewModelFactory call goes through a lambda that makes a new
 * ViewModelFactory. The factory's one entry maps TransformViewModel to a lambda that builds a new
 * view model, with its own repository and three use cases, each time it runs.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.createpost.di.ActivityWebViewBinding
import app.data.RemoteRepository
import app.di.CoreComponent
import app.di.ViewModelFactory
import app.post.askai.TransformViewModel
import app.post.usecase.AiRequestUseCase
import app.post.usecase.ArticleActionUseCase
import app.post.usecase.ArticleUpdateUseCase
import exceptions.ExceptionHandler
import post.AiApi
import post.PostService
import post.RemoteDataSource

/**
 * The AI preview screen's graph, wired by hand: its view model asks the AI and submits the article
 * over the app's session calls.
 */
class DaggerAiPreviewArticleComponent private constructor(core: CoreComponent, module: ActivityWebViewBinding) {
    private val viewModelFactory = I9.a_2<ViewModelProvider.Factory> {
        ViewModelFactory(mapOf(TransformViewModel::class.java to I9.a_2<ViewModel> { viewModel(core, module) }))
    }

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory.get()

    /**
     * All three use cases share one repository and the core's dispatcher. The AI and post services
     * both come from the same session Retrofit.
     */
    private fun viewModel(core: CoreComponent, module: ActivityWebViewBinding): TransformViewModel {
        val io = core.dispatcher
        val retrofit = core.sessionRetrofit()
        // A failed call reports its own exception.
        val repository = RemoteRepository(
            RemoteDataSource(retrofit.create(AiApi::class.java), retrofit.create(PostService::class.java)),
            ExceptionHandler { _, exception -> exception },
        )
        return TransformViewModel(
            module.articleMetaData,
            AiRequestUseCase(repository, io),
            ArticleUpdateUseCase(repository, io),
            ArticleActionUseCase(repository, io),
        )
    }

    class Builder {
        private var core: CoreComponent? = null
        private var module: ActivityWebViewBinding? = null

        fun coreComponent(core: CoreComponent) = apply { this.core = core }

        fun activityWebViewBinding(module: ActivityWebViewBinding) = apply { this.module = module }

        /**
         * Both setters must be called before build; a missing core or module throws a
         * NullPointerException here.
         */
        fun build() = DaggerAiPreviewArticleComponent(core!!, module!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
