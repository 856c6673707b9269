package providers;

/**
 * Hands out an instance on each get(); the implementing factory decides whether it is new or
 * shared.
 */
public interface Supplier<T> {
    T get();
}
