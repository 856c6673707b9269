/*
 * Holds the data for a deep link that opens an AI preview of a post. It carries the article's
 * slug, text, tag, location, media and reporter name, plus the source that opened it. Like the
 * other deep link data classes, it supplies a URI template and its generated kotlinx serializer to
 * DeepLinkableData.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AiPreviewDeeplinkData(
    val source: String,
    val articleId: String? = null,
    val slug: String,
    val title: String,
    val description: String,
    val tagId: Long,
    val tagName: String,
    val media: String,
    val comment: String? = null,
    val locationId: Long,
    val locationName: String,
    val reporterDisplayName: String
): DeepLinkableData<AiPreviewDeeplinkData>() {

    /**
     * Takes the same arguments as the primary constructor, minus source, which it fixes to "create
     * article". A call that leaves out source therefore resolves here, since the primary
     * constructor gives source no default.
     */
    constructor(
        articleId: String? = null,
        slug: String,
        title: String,
        description: String,
        tagId: Long,
        tagName: String,
        media: String,
        comment: String? = null,
        locationId: Long,
        locationName: String,
        reporterDisplayName: String
    ) : this(
        source = "create article",
        articleId = articleId,
        slug=slug,
        title = title,
        description = description,
        tagId = tagId,
        tagName = tagName,
        media = media,
        comment = comment,
        locationId = locationId,
        locationName = locationName,
        reporterDisplayName = reporterDisplayName
    )

    /**
     * Placeholders are matched by name, so their order here, with comment before media, need not
     * follow the property order.
     */
    override fun pattern(): String {
        return "dbapp://post/ai/preview/?source={source}&articleId={articleId}&slug={slug}&title={title}&description={description}&tagId={tagId}&tagName={tagName}&comment={comment}&media={media}&locationId={locationId}&locationName={locationName}&reporterDisplayName={reporterDisplayName}"
    }

    override fun deepLinkSerializer(): KSerializer<AiPreviewDeeplinkData> =
        serializer()
}
