/*
 * Caches the first value its delegate returns and hands it out on every later get. It uses
 * double-checked locking on the volatile instance field, with a private sentinel marking the unset
 * state. After a value is stored, the delegate is dropped. A null result is cached too, because
 * only the sentinel means unset.
 */
package playcore.appupdate;

public final class ScopedProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile T instance;

    /**
     * An argument that is already a ScopedProvider is returned unchanged, so wrapping twice adds
     * no second cache.
     */
    public static <T> Provider<T> provider(Provider<T> delegate2) {
        if (delegate2 instanceof ScopedProvider) {
            return delegate2;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = (T) UNINITIALIZED;
        scopedProvider.delegate = delegate2;
        return scopedProvider;
    }

    @Override
    public final T get() {
        T t = this.instance;
        // The first read takes no lock, so once a value is stored, later calls return it without
        // synchronizing. The second read inside the lock picks up a value that another thread
        // stored while this one waited.
        if (t == UNINITIALIZED) {
            synchronized (this) {
                t = this.instance;
                if (t == UNINITIALIZED) {
                    // If the delegate throws, instance is still the sentinel and the delegate is
                    // kept, so the next get tries again.
                    t = this.delegate.get();
                    T t2 = this.instance;
                    // The lock is reentrant, so if the delegate calls get again on the same
                    // thread, that inner call stores its value first. The outer call then finds
                    // instance set and throws unless both calls returned the same object.
                    if (t2 != UNINITIALIZED && t2 != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + this.instance + " & " + t + ". This is likely due to a circular dependency.");
                    }
                    this.instance = t;
                    // The delegate is never read again once instance holds a value, so this
                    // reference is released.
                    this.delegate = null;
                }
            }
        }
        return t;
    }
}
