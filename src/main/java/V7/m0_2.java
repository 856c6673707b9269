/*
 * A stateless helper whose V wraps an enum's values array in an EntryList.
 */
package V7;

import entries.EntryList;

/**
 * Builds an enum's entries list from its values(), once, in its static initialiser.
 */
public final class m0_2 {
    private m0_2() {
    }

    public static <E extends Enum<E>> EntryList<E> V(E[] values) {
        return new EntryList<>(values);
    }
}
