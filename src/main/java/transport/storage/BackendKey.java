/*
 * Immutable pair of a backend name and a key, without equals or hashCode overrides.
 */
package transport.storage;

public final class BackendKey {
    public final String backendName;
    public final String key;

    public BackendKey(String backendName, String key) {
        this.backendName = backendName;
        this.key = key;
    }
}
