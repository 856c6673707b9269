package transport;

/** Where events go: a backend and the priority they are sent with. */
public abstract class TransportContext {
}
