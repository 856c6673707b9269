/*
 * The linked map keeps insertion order: ID, title, layout type and source, then article and
 * channel when they are present.
 */
package eventparams

import com.valbeto.notification.model.NotificationInfo

/** A notification's event properties, as its displayed, declined and interacted events carry them. */
fun buildEventParams(info: NotificationInfo): MutableMap<String, Any> =
    linkedMapOf<String, Any>(
        "Notification ID" to info.ntId,
        "Title" to info.title.orEmpty(),
        "Layout Type" to info.layoutStyle,
        "Source" to (info.source ?: ""),
    ).apply {
        // Missing optional values leave their keys out entirely, whereas a null title or source
        // becomes an empty string.
        info.articleId?.let { put("Article ID", it) }
        info.channelId?.let { put("Channel", it) }
    }
