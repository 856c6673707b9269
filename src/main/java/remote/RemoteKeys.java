/*
 * Pairs each remote-config entry with the fixed string it is looked up by.
 */
package remote;

/**
 * Remote-config keys that have a default in unnamed.EndpointConfig; key is the name looked up.
 */
public enum RemoteKeys {
    COUNT("count"),
    LIMIT("limit"),
    DOWNLOAD_URL("download_url"),
    TERMS_PATH("terms_path");

    public final String key;

    RemoteKeys(String key) {
        this.key = key;
    }
}
