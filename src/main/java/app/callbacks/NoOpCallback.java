/*
 * Stateless AdapterMessage exposed as one shared instance for callers to reuse.
 */
package app.callbacks;

import app.feed.adapter.AdapterMessage;

public final class NoOpCallback implements AdapterMessage {

    public static final NoOpCallback INSTANCE = new NoOpCallback();
}
