package sources;

/**
 * A provider the create-post factory takes for its last three dependencies (article update,
 * refresh, reporter name).
 */
public interface ProviderSource<T> extends v9.c<T> {
}
