package app.feed.util;

/**
 * A named template or section that a Localizer loads.
 */
public interface Template {
}
