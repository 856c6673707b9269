package app.image;

import kotlin.enums.EnumEntriesKt;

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
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
