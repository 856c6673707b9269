/*
 * Mutable holder for a single FeedData, null until assigned.
 */
package app.feed2;

import com.valbeto.features.feed.data.FeedData;

public final class FeedHolder {

    public FeedData feedData;
}
