/*
 * A NetworkResource whose fetch calls the article service's update and whose map unwraps the
 * response's data.
 */
package app.data

import com.valbeto.features.post.data.remote.ArticleDto
import com.valbeto.features.post.data.remote.ArticleUpdateResponseDto
import resource.NetworkResource

/** Saves an edited article under action (e.g. "draft", "submit"); kind is kept from the call site. */
internal class ArticleUpdateRequest(
    private val repository: RemoteRepository,
    private val articleId: String,
    private val action: String,
    private val article: ArticleDto,
    private val kind: Int,
) : NetworkResource() {

    override suspend fun fetch(): Any? = repository.remoteDataSource.service.update(articleId, action, article)

    /**
     * Casts whatever response it is given, so anything other than an ArticleUpdateResponseDto
     * throws ClassCastException here.
     */
    override suspend fun map(response: Any?): Any? = (response as ArticleUpdateResponseDto).data
}
