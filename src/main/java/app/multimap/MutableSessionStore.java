/*
 * Adds a write call, putSession, to the keyed lookups of SessionStore.
 */
package app.multimap;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

public interface MutableSessionStore extends SessionStore {
    void putSession(AttributeKey key, Object value);
}
