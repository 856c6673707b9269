package app.multimap;

import java.util.Set;

/**
 * Read-only view of sessions looked up by SessionKey.
 */
public interface SessionStore {
    boolean hasSession(SessionKey key);
    Object loadSession(SessionKey key);
    boolean isEmpty();
    Set keys();
}
