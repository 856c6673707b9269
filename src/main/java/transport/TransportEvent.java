/*
 * Immutable event value whose equals, hashCode and toString all cover payload, priority and
 * productData, so two events with equal parts are equal.
 */
package transport;

/** One event handed to a transport: its payload, how urgently to send it, and product data. */
public final class TransportEvent {
    public final Object payload;
    public final Priority priority;
    public final Object productData;

    public TransportEvent(Object payload, Priority priority, Object productData) {
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransportEvent)) {
            return false;
        }
        TransportEvent other = (TransportEvent) obj;
        // Objects.equals and == let payload, priority and productData be null; two nulls count as
        // equal.
        return java.util.Objects.equals(payload, other.payload) && priority == other.priority
                && java.util.Objects.equals(productData, other.productData);
    }

    @Override
    public int hashCode() {
        // Objects.hash is null-safe as well; a payload mutated after the event is used as a key
        // changes this hash.
        return java.util.Objects.hash(payload, priority, productData);
    }

    @Override
    public String toString() {
        return "Event{payload=" + payload + ", priority=" + priority + ", productData=" + productData + "}";
    }
}
