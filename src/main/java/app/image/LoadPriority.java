package app.image;

import helpers.EnumHelpers;

import kotlin.enums.EnumEntries;

/**
 * Priority levels for image loading requests.
 */
public enum LoadPriority {
    HIGH,
    NORMAL,
    LOW
    ;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntries<LoadPriority> ENTRIES = EnumHelpers.entriesOf(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
