/*
 * Caches a provider's value with double-checked locking. The value is written before the volatile
 * done flag, so a thread that sees done set also sees the value. A provider that throws leaves
 * done false, so the next call tries it again.
 */
package v9;

/**
 * A provider made lazy and shared: the wrapped provider runs once, on the first get(), and its
 * value is kept for every later call.
 */
public final class a_2<T> implements c<T> {
    private final I9.a_2<T> provider;
    private volatile boolean done;
    private T value;

    private a_2(I9.a_2<T> provider) {
        this.provider = provider;
    }

    public static <T> a_2<T> a(I9.a_2<T> provider) {
        // An already cached provider is returned as it is, so wrapping twice never adds a second
        // cache.
        return provider instanceof a_2 ? (a_2<T>) provider : new a_2<>(provider);
    }

    @Override
    public T get() {
        if (!done) {
            synchronized (this) {
                if (!done) {
                    value = provider.get();
                    done = true;
                }
            }
        }
        return value;
    }
}
