/*
 * Immutable value pairing a backend name with a Priority. equals and hashCode use the same two
 * fields, so equal contexts hash alike and work as map keys.
 */
package transport;

/**
 * The transport context as stored: backend name and priority. Equal when both match, so it can
 * key the per-backend rows.
 */
public final class SimpleTransportContext extends TransportContext {
    public final String backendName;
    public final Priority priority;

    public SimpleTransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SimpleTransportContext)) {
            return false;
        }
        SimpleTransportContext other = (SimpleTransportContext) obj;
        // backendName must not be null, or this throws; priority compares by identity because it
        // is an enum.
        return backendName.equals(other.backendName) && priority == other.priority;
    }

    @Override
    public int hashCode() {
        // The name's hash is multiplied by 1000003, then XORed with the priority's hash.
        return (backendName.hashCode() * 1000003) ^ priority.hashCode();
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
