/*
 * Immutable holder of one int index, set once in the constructor.
 */
package transport;

/**
 * One priority level, known by its index (transport.storage.PriorityLevels: 1 low to 3 high).
 */
public final class IndexedProvider {
    public final int index;

    public IndexedProvider(int index) {
        this.index = index;
    }
}
