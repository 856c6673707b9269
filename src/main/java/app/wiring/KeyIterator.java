/*
 * Iterates over the key set of a q's v map, casting each key to String; remove always throws
 * UnsupportedOperationException, so the map cannot be changed through it.
 */
package app.wiring;

import java.util.Iterator;

import G6.q;

public final class KeyIterator implements Iterator {
    public final Iterator keyIterator;

    public KeyIterator(q params) {
        this.keyIterator = params.v.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keyIterator.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.keyIterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
