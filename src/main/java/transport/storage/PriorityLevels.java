/*
 * Three shared IndexedProvider constants, created with 1, 2 and 3 for low, medium and high.
 */
package transport.storage;

import transport.IndexedProvider;

public abstract class PriorityLevels {
    public static final IndexedProvider PRIORITY_LOW = new IndexedProvider(1);
    public static final IndexedProvider PRIORITY_MEDIUM = new IndexedProvider(2);
    public static final IndexedProvider PRIORITY_HIGH = new IndexedProvider(3);
}
