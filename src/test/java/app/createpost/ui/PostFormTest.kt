/*
 * Builds the post editor view model over a fake post service that records every created article
 * and answers success, while any other remote call throws. The test submits a blank title and a
 * 31-word title, expecting a snackbar message and no create for each, then a valid article,
 * expecting one create carrying its title and slug and a close event. Work runs on
 * Dispatchers.Unconfined and idleUntil pumps the main looper.
 */
package app.createpost.ui

import android.app.Application
import android.os.Looper
import app.data.CacheEnvironment
import app.data.ProcessingContext
import app.data.RemoteRepository
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import app.post.usecase.ArticleActionUseCase
import app.post.usecase.ArticleFetchUseCase
import app.post.usecase.ArticleUpdateUseCase
import app.post.usecase.RefreshUseCase
import app.screen.ScreenInfo
import app.settings.ReporterNameFetcher
import app.settings.UriRepositoryFetcher
import com.valbeto.features.post.data.model.ArticleMetaData
import com.valbeto.features.post.data.remote.ArticleCreationData
import com.valbeto.features.post.data.remote.ArticleCreationResponseDto
import com.valbeto.features.post.data.remote.ArticleDetailResponseDto
import com.valbeto.features.post.data.remote.ArticleDto
import com.valbeto.features.post.data.remote.ArticleUpdateData
import com.valbeto.features.post.data.remote.ArticleUpdateResponseDto
import com.valbeto.features.post.data.remote.TagResponseDto
import com.valbeto.features.post.data.remote.ai.AIRequestDTO
import com.valbeto.features.post.data.remote.ai.AIResponseDTO
import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.coroutines.Dispatchers
import network.ApiException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import post.AiApi
import post.PostService
import post.RemoteDataSource
import upload.MediaUploader
import upload.UploadApi
import upload.UploadRemoteDataSource

/** The post form: its title checks, then save draft creating the article. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostFormTest {

    /**
     * Every article passed to create, in call order; the assertions read it to prove what reached
     * the service and that rejected titles never did.
     */
    private val created = mutableListOf<ArticleDto>()

    private val service = object : PostService {
        override suspend fun fetchTags(): TagResponseDto = error("not used")
        override suspend fun getPostContent(articleId: String): ArticleDetailResponseDto = error("not used")
        override suspend fun create(action: String, article: ArticleDto): ArticleCreationResponseDto {
            created += article
            // Echoes the action upper-cased with a fixed id, so the reply reflects whichever
            // action the view model chose.
            return ArticleCreationResponseDto("success", ArticleCreationData("A1", action.uppercase()), StatusMessage("Saved", null))
        }
        override suspend fun update(articleId: String, action: String, article: ArticleDto): ArticleUpdateResponseDto = error("not used")
    }

    private val aiApi = object : AiApi {
        override suspend fun generateAiContent(request: AIRequestDTO): AIResponseDTO = error("not used")
    }

    private fun viewModel(): PostEditorViewModel {
        val context = RuntimeEnvironment.getApplication()
        // Unconfined runs dispatched work at once on the calling thread up to its first
        // suspension.
        val io = Dispatchers.Unconfined
        // Any failure is turned into an ApiException with a fixed message and the cause's text.
        val repository = RemoteRepository(RemoteDataSource(aiApi, service)) { _, e -> ApiException("Not saved", e.message) }
        val uploads = object : UploadApi {
            override suspend fun getPreSignedUrl(fileName: String) = error("not used")
            override suspend fun upload(mimeType: String, filename: String, file: okhttp3.RequestBody) = error("not used")
        }
        return PostEditorViewModel(
            ScreenInfo("feed", "create article", null), context.resources, context.contentResolver,
            UriRepositoryFetcher(ProcessingContext(context, io), io),
            upload.UriUploadUseCase(context, MediaUploader(context, UploadRemoteDataSource(uploads))),
            ArticleActionUseCase(repository, io), ArticleFetchUseCase(repository, io), ArticleMetaData(),
            ArticleUpdateUseCase(repository, io), RefreshUseCase(io, CacheEnvironment(context, io)),
            ReporterNameFetcher(io, LoginPreferenceDataSource(LoginPreferenceStorage(context))),
        )
    }

    /**
     * Pumps the main looper up to 100 times with 20 ms sleeps, about two seconds in all, and
     * returns silently when time runs out, so the assertion after it reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Reads the pending snackbar text through the event's consume, and throws if no ui state has
     * been set yet.
     */
    private fun PostEditorViewModel.snackBar(): String? = uiState.value!!.snackBarEvent.consume()

    @Test
    fun titleIsCheckedThenTheDraftIsCreated() {
        val vm = viewModel()
        // The form is ready once the reporter's name was looked up (it sets the action states).
        idleUntil { vm.uiState.value != null }

        // A title of only a space counts as blank.
        vm.submitArticle(" ", "", "", "")
        assertEquals("Please enter a title", vm.snackBar())
        // Thirty-one words, one over the limit in the expected message, so the length check fires
        // rather than the blank check.
        vm.submitArticle((1..31).joinToString(" ") { "word" }, "", "", "")
        assertEquals("The title must have 5 to 30 words", vm.snackBar())
        // Neither rejected submit may reach create.
        assertEquals(0, created.size)

        vm.submitArticle("Rain floods the old market", "Water rose overnight", "rain-market", "photos later")
        // The close event turning unhandled is the sign that the save finished.
        idleUntil { !vm.uiState.value!!.closeEvent.handled }
        assertEquals(listOf("Rain floods the old market"), created.map { it.title })
        assertEquals("rain-market", created[0].slug)
        assertEquals(CloseEvent(true, true), vm.uiState.value!!.closeEvent.consume())
    }
}
