/*
 * Callback that takes an index and an AdapterMessage and returns any Object.
 */
package app.feed.adapter;

public interface DiffHandler {
    Object handle(int index, AdapterMessage adapterMessage);
}
