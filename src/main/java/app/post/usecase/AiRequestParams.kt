/*
 * Carries the slug, headline and description for one AI request; toString labels it Params.
 */
package app.post.usecase

data class AiRequestParams(
    val slug: String,
    val headline: String,
    val description: String
) {
    override fun toString(): String =
        "Params(slug=$slug, headline=$headline, description=$description)"
}
