/*
 * Holds one int size, set in the constructor and never changed.
 */
package convert;

/**
 * A pool's size, fixed when the pool constant is built (app.pool.PoolConstants).
 */
public final class DateConverters {
    public final int size;

    public DateConverters(int size) {
        this.size = size;
    }
}
