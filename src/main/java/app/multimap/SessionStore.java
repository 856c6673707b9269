/*
 * Declares lookups keyed by AttributeKey: a presence test, a value load, an emptiness check and
 * the key set.
 */
package app.multimap;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

import java.util.Set;

public interface SessionStore {
    boolean hasSession(AttributeKey key);
    Object loadSession(AttributeKey key);
    boolean isEmpty();
    Set keys();
}
