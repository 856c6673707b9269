/*
 * Three kinds of list change, with getEntries returning an EnumEntries list built once from
 * values().
 */
package app.feed.adapter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChangeKind {
    REMOVED,
    INSERTED,
    CHANGED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
