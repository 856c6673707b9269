/*
 * Checks the draft-saving use cases against a hand-written PostService. The service records each
 * create or update as a line of text and fails creation when the title is blank. The repository
 * wraps RemoteDataSource with a handler that turns any thrown exception into an ApiException
 * carrying that exception's message. Both use cases run on Dispatchers.Unconfined, so their calls
 * complete inside runBlocking. The test creates and then updates the same DTO, compares the
 * recorded calls, then creates with a blank title to see the mapped failure.
 */
package app.post.usecase

import app.data.RemoteRepository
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
import kotlinx.coroutines.runBlocking
import network.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import post.AiApi
import post.PostService
import post.RemoteDataSource

// Under Robolectric: coroutine failures read android.os.Build, which only it provides.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
/** Save draft: a new article is created, an edited one updated, each under its action. */
class ArticleSaveTest {

    /**
     * Appended in call order, so the final comparison also checks that create ran before update.
     */
    private val calls = mutableListOf<String>()

    private val service = object : PostService {
        // error() throws, so any use of these members by the code under test fails the test.
        override suspend fun fetchTags(): TagResponseDto = error("not used")

        override suspend fun getPostContent(articleId: String): ArticleDetailResponseDto = error("not used")

        override suspend fun create(action: String, article: ArticleDto): ArticleCreationResponseDto {
            // Checked before recording, so a blank-title create leaves calls unchanged and reaches
            // the repository as a thrown exception.
            if (article.title.isBlank()) throw IllegalStateException("title_required")
            calls += "create $action ${article.title}"
            // The response always carries article id A1 and echoes the action upper-cased. The
            // update below targets that same id.
            return ArticleCreationResponseDto("success", ArticleCreationData("A1", action.uppercase()), StatusMessage("Saved", null))
        }

        override suspend fun update(articleId: String, action: String, article: ArticleDto): ArticleUpdateResponseDto {
            calls += "update $articleId $action ${article.slug}"
            return ArticleUpdateResponseDto("success", ArticleUpdateData(articleId, action.uppercase(), "now"), StatusMessage("Saved", null))
        }
    }

    private val aiApi = object : AiApi {
        override suspend fun generateAiContent(request: AIRequestDTO): AIResponseDTO = error("not used")
    }

    // The handler turns a failure into what the form shows in its dialog.
    private val repository = RemoteRepository(RemoteDataSource(aiApi, service)) { _, e -> ApiException("Not saved", e.message) }

    @Test
    fun draftIsCreatedOrUpdatedAndFailuresAreMapped() = runBlocking {
        val create = ArticleActionUseCase(repository, Dispatchers.Unconfined)
        val update = ArticleUpdateUseCase(repository, Dispatchers.Unconfined)
        val dto = ArticleDto(title = "Rain floods the old market", slug = "rain-market", description = "Water rose overnight")

        // getOrThrow rethrows a failed result, so any mapped error here fails the test before the
        // cast.
        val created = create("draft", dto).getOrThrow() as ArticleCreationData
        assertEquals("A1", created.articleId)
        val updated = update("A1", "draft", dto).getOrThrow() as ArticleUpdateData
        assertEquals("A1", updated.articleId)
        assertEquals(listOf("create draft Rain floods the old market", "update A1 draft rain-market"), calls)

        // A single space is blank, so the service throws title_required. The result then holds the
        // ApiException built by the repository's handler, with the original message as its
        // errorMessage.
        val failure = create("draft", dto.copy(title = " ")).exceptionOrNull()
        assertTrue(failure is ApiException)
        assertEquals("title_required", (failure as ApiException).errorMessage)
    }
}
