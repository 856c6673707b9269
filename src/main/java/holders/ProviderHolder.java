package holders;

/**
 * A provider the feed repository's factory takes for its stored sources (local storage, login and
 * credential preferences).
 */
public interface ProviderHolder<T> extends v9.c<T> {
}
