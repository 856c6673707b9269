/*
 * Extends the provider interface and declares get with its T result.
 */
package providers;

/**
 * Hands out an instance on each get(); the implementing factory decides whether it is new or
 * shared.
 */
public interface Supplier<T> extends I9.a_2<T> {
    T get();
}
