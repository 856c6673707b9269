/*
 * A static helper that wraps an enum's values array in an EntryList; it has no instances.
 */
package support;

import entries.EntryList;

public final class EnumSupport {
    private EnumSupport() {
    }

    // values() already returns a fresh copy, so the list keeps it as is.
    public static <E extends Enum<E>> EntryList<E> entriesOf(E[] values) {
        return new EntryList<>(values);
    }
}
