/*
 * Three load priority levels declared from highest to lowest; StrategySwitchMaps numbers them 1 to
 * 3 in that order.
 */
package app.image;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Priority levels for image loading requests.
 */
public enum LoadPriority {
    HIGH,
    NORMAL,
    LOW
    ;

    private static final EnumEntries<LoadPriority> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
