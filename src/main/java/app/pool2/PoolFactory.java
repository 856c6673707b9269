/*
 * Builds FactoryPools backed by a SynchronizedPool of the given capacity, all sharing one
 * EmptyResetter instance; androidx rejects a capacity of 0 or less.
 */
package app.pool2;

import androidx.core.util.Pools;

/** A factory class that produces new {@link FactoryPool}s. */
public abstract class PoolFactory {
    public static final Resetter sharedPool = new EmptyResetter();

    public static FactoryPool createPool(int size, ObjectFactory factory) {
        return new FactoryPool(
                        new Pools.SynchronizedPool<>(size),
                        factory,
                        sharedPool);
    }
}
