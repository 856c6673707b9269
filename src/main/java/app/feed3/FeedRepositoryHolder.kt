/*
 * Holds one FeedRepository reference in a read-only property.
 */
package app.feed3

import app.feed2.FeedRepository

class FeedRepositoryHolder(
    val feedRepository: FeedRepository
)
