/*
 * Bundles the ArticleDto, action and article id for one update request; toString labels it Params
 * and lists all three.
 */
package app.post.usecase

import com.valbeto.features.post.data.remote.ArticleDto

data class ArticleRequestParams(
    val requestData: ArticleDto,
    val action: String,
    val articleId: String
) {
    override fun toString(): String =
        "Params(requestData=$requestData, action=$action, articleId=$articleId)"
}
