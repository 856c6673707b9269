package app.multimap;

/**
 * Adds writing to SessionStore; reads stay on the parent interface.
 */
public interface MutableSessionStore extends SessionStore {
    void putSession(SessionKey key, Object value);
}
