/*
 * Retrofit call that posts an AI request body and returns the generated content response.
 */
package post

import com.valbeto.features.post.data.remote.ai.AIRequestDTO
import com.valbeto.features.post.data.remote.ai.AIResponseDTO
import retrofit2.http.Body
import retrofit2.http.POST

interface AiApi {
    @POST("/api/1.0/reporter/article/ai")
    suspend fun generateAiContent(@Body request: AIRequestDTO): AIResponseDTO
}
