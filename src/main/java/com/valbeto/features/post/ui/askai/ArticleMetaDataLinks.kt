package com.valbeto.features.post.ui.askai

import com.valbeto.features.post.data.model.ArticleMetaData
import com.valbeto.features.post.data.remote.media.MediaItemDto
import com.valbeto.libraries.actions.data.features.AiPreviewDeeplinkData
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The draft that the AI preview link carries; its media arrive as the JSON list the editor wrote
 * (an empty text gives no media).
 */
fun ArticleMetaData.Companion.fromDeeplinkData(data: AiPreviewDeeplinkData) = ArticleMetaData(
    articleId = data.articleId,
    headline = data.title,
    slug = data.slug,
    description = data.description,
    tagId = data.tagId,
    tagName = data.tagName,
    comment = data.comment,
    mediaItems = data.media.takeIf { it.isNotBlank() }
        ?.let { Json.decodeFromString(ListSerializer(MediaItemDto.serializer()), it) },
    locationId = data.locationId,
    locationName = data.locationName,
    reporterName = data.reporterDisplayName,
)
