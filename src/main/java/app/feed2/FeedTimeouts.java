package app.feed2;

import G3.DefaultValue;

/**
 * Holds two shared default values, created once when the class loads.
 */
public abstract class FeedTimeouts {

    public static final DefaultValue shortDelay = new DefaultValue(5);
    public static final DefaultValue longDelay = new DefaultValue(6);
}
