/*
 * Interface that maps string keys to strings and names to Template objects.
 */
package app.feed.util;

public interface Localizer {

    String localize(final String key);

    Template loadTemplate(final String name);

    Template loadSection(final String name);

    String getName();
}
