/*
 * Empty abstract base type for transport backends, with no members.
 */
package transport.backend;

public abstract class TransportBackend {
}
