/*
 * Lets the tag list hand a choice back through one call, keyed by resultKey.
 */
package app.createpost.ui

import app.media.model.Tag

/** The tag screen as its list sees it: a chosen tag (null: none) goes back under resultKey. */
interface ArticleTagCallback {
    fun returnResult(resultKey: String, resultData: Tag?)
}
