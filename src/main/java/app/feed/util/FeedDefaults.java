/*
 * Holds one shared DefaultLocalizer, created once when the class loads.
 */
package app.feed.util;

public final class FeedDefaults {

    public static final DefaultLocalizer defaultInstance = new DefaultLocalizer();
}
