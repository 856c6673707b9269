/*
 * Each kind carries the lowercase string a stored row holds.
 */
package feeditem

/** The feed item kinds by the "type" key a stored row carries. */
enum class FeedItemType(val key: String) {
    STORY("story"),
    UNKNOWN("unknown"),
}
