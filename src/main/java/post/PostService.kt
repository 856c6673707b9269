/*
 * Retrofit declarations for the reporter's article endpoints: fetching tags, creating or updating
 * an article under an action name, and loading one article for editing. create and update share
 * the action path segment, so the same action names work for both, and update puts the article id
 * before it.
 */
package post

import com.valbeto.features.post.data.remote.ArticleCreationResponseDto
import com.valbeto.features.post.data.remote.ArticleDetailResponseDto
import com.valbeto.features.post.data.remote.ArticleDto
import com.valbeto.features.post.data.remote.ArticleUpdateResponseDto
import com.valbeto.features.post.data.remote.TagResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PostService {
    /**
     * Returns all tags in one response and takes no paging parameters.
     */
    @GET("/api/1.0/reporter/tags")
    suspend fun fetchTags(): TagResponseDto

    /** action is what the reporter chose to do with the article (e.g. "submit"). */
    @POST("/api/1.0/reporter/article/{action}")
    suspend fun create(@Path("action") action: String, @Body article: ArticleDto): ArticleCreationResponseDto

    /** Saves an edited article under action, as create does for a new one. */
    @PUT("/api/1.0/reporter/article/{articleId}/{action}")
    suspend fun update(
        @Path("articleId") articleId: String,
        @Path("action") action: String,
        @Body article: ArticleDto,
    ): ArticleUpdateResponseDto

    /** One stored article, to edit it (app.remote.SuspendApiCall's call 1). */
    @GET("/api/1.0/reporter/article/{articleId}")
    suspend fun getPostContent(@Path("articleId") articleId: String): ArticleDetailResponseDto
}
