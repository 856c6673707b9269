/*
 * Names the four actions a story row can send to its handler as adapter messages.
 */
package app.feed

import app.feed.adapter.AdapterMessage

/**
 * What a story row asks for (FeedItemActionHandler): CREATE_POST asks to confirm and delete the
 * story, REPORT and EDIT_POST open it in the editor, SHARE shares its link.
 */
enum class StoryAction : AdapterMessage {
    CREATE_POST,
    REPORT,
    EDIT_POST,
    SHARE,
}
