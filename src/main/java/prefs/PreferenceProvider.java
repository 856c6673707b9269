package prefs;

/**
 * Supplies a preference store; the login factory takes the credential preferences and the
 * account's preference storage through it.
 */
public interface PreferenceProvider<T> extends v9.c<T> {
}
