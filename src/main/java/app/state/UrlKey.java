/*
 * Singleton KeyType whose key is "url" while toString gives "Url"; KeyType.KEYS lists it.
 */
package app.state;

public final class UrlKey extends KeyType {

    public static final UrlKey INSTANCE = new UrlKey();

    @Override
    public final String getKey() {
        return "url";
    }

    @Override
    public final String toString() {
        return "Url";
    }
}
