/*
 * Wraps the given array without copying it, so get and size read it directly. An index out of
 * range throws ArrayIndexOutOfBoundsException, and AbstractList makes add and set throw
 * UnsupportedOperationException.
 */
package entries;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The constants of one enum as a read-only list, in declaration order.
 */
public final class EntryList<E extends Enum<E>> extends AbstractList<E> implements RandomAccess, Q9.a_2<E> {
    private final E[] entries;

    public EntryList(E[] entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
