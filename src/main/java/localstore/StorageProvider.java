package localstore;

/**
 * Supplies a local store; the login factory takes the login preferences and the app's
 * preferences holder through it.
 */
public interface StorageProvider<T> extends v9.c<T> {
}
