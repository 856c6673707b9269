/*
 * Value object that pairs a stored event id with its TransportContext and TransportEvent; equals,
 * hashCode and toString each use all three.
 */
package transport.storage;

import transport.TransportContext;
import transport.TransportEvent;

public final class PersistedEvent {
    public final TransportEvent event;
    public final long eventId;
    public final TransportContext transportContext;

    public PersistedEvent(long eventId, TransportContext transportContext, TransportEvent event) {
        this.eventId = eventId;
        // A null transportContext is rejected, but event is not checked, and equals and hashCode
        // call its methods.
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        this.event = event;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PersistedEvent) {
            PersistedEvent persistedEvent = (PersistedEvent) obj;
            return this.eventId == persistedEvent.eventId && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event);
        }
        return false;
    }

    public final int hashCode() {
        long id = this.eventId;
        // The id is folded to an int as id ^ (id >>> 32), then the context and event hashes are
        // mixed in with the multiplier 1000003, matching equals field for field.
        return ((((((int) (id ^ (id >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    public final String toString() {
        return "PersistedEvent{id=" + this.eventId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
