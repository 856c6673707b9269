package app.image;

import helpers.EnumHelpers;

import kotlin.enums.EnumEntries;

/**
 * Defines a caching strategy for image loading operations.
 */
public enum CacheStrategy {
    ALL,
    NONE,
    ORIGINAL,
    DECODED,
    AUTOMATIC
    ;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntries ENTRIES = EnumHelpers.entriesOf(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
