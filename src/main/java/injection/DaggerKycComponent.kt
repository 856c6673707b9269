/*
 * A Builder collects the core component and two modules, build() makes the component, and
 * inject(fragment) sets the fragment's view-model factory and image loader. The factory builds a
 * whole new KycViewModel graph on each create call. Its repository, uploader and use cases are
 * made fresh from the core component's session Retrofit and dispatcher, with the context taken
 * from the KYC module.
 */
package injection

import G6.ContextModule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.CoreComponent
import app.image.DefaultImageLoader
import app.kyc2.KycRequestUseCase
import com.valbeto.features.kyc.ui.KycFragment
import kyc.KycApiService
import kyc.KycRepository
import kyc2.KycViewModel
import upload.MediaUploader
import upload.UploadApi
import upload.UploadImageFileUseCase
import upload.UploadRemoteDataSource

/**
 * The KYC screen's graph, written by hand: the view model over the app's session calls (details,
 * submit, document uploads through pre-signed URLs) and the image loader.
 */
class DaggerKycComponent private constructor(
    private val coreComponent: CoreComponent,
    private val contextModule: ContextModule,
    private val kycModule: KycModule,
) {
    fun inject(fragment: KycFragment) {
        // The factory ignores modelClass and always returns a KycViewModel. Because the cast to T
        // is unchecked, asking for another class fails only where the caller uses the result.
        fragment.viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = kycViewModel() as T
        }
        // The image loader takes the context module's context, while the view model's parts use
        // the KYC module's context.
        fragment.imageLoader = DefaultImageLoader(contextModule.context)
    }

    /**
     * Within one build, the view model and the submit use case share a single repository, and both
     * API services come from the same session Retrofit.
     */
    private fun kycViewModel(): KycViewModel {
        val context = kycModule.context
        val io = coreComponent.dispatcher
        val retrofit = coreComponent.sessionRetrofit()
        val repository = KycRepository(retrofit.create(KycApiService::class.java), coreComponent.kycStatusLocalDataSource())
        val uploader = MediaUploader(context, UploadRemoteDataSource(retrofit.create(UploadApi::class.java)))
        return KycViewModel(repository, UploadImageFileUseCase(uploader, context, io), KycRequestUseCase(repository, io))
    }

    class Builder {
        private var coreComponent: CoreComponent? = null
        private var contextModule: ContextModule? = null
        private var kycModule: KycModule? = null

        fun coreComponent(coreComponent: CoreComponent) = apply { this.coreComponent = coreComponent }
        fun contextModule(contextModule: ContextModule) = apply { this.contextModule = contextModule }
        fun kycModule(kycModule: KycModule) = apply { this.kycModule = kycModule }
        /**
         * All three setters must be called before build(); a missing one makes the !! throw
         * NullPointerException.
         */
        fun build() = DaggerKycComponent(coreComponent!!, contextModule!!, kycModule!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
