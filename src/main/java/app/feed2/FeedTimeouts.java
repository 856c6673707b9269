package app.feed2;

import defaults.DefaultValue;

/**
 * Holds the feed repository's two default providers (the feed holder, the row mapper), created once
 * when the class loads.
 */
public abstract class FeedTimeouts {

    public static final DefaultValue feedHolderProvider = new DefaultValue(5);
    public static final DefaultValue feedDataMapperProvider = new DefaultValue(6);
}
