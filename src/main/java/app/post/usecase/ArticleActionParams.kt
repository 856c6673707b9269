/*
 * Pairs an action string with the ArticleDto it applies to; toString labels it Params.
 */
package app.post.usecase

import com.valbeto.features.post.data.remote.ArticleDto

data class ArticleActionParams(
    val action: String,
    val articleDto: ArticleDto
) {
    override fun toString(): String = "Params(action=$action, articleDto=$articleDto)"
}
