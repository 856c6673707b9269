/*
 * Two resource loading modes, with getEntries returning both as an immutable list in declaration
 * order.
 */
package app.image;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Resource loading mode.
 *
 */
public enum ResourceMode {
    ORIGINAL,
    DEFAULT
    ;

    private static final EnumEntries<ResourceMode> ENTRIES = EnumEntriesKt.enumEntries(values())  ;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
