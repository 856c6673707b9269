package app.feed.util;

/**
 * The localizer FeedDefaults shares (FeedDefaults.defaultInstance).
 */
public final class DefaultLocalizer {
}
