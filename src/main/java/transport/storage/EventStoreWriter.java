/*
 * Declares no methods, so implementing it requires nothing.
 */
package transport.storage;

public interface EventStoreWriter {
}
