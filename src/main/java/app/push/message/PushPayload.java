/*
 * Wraps one PushMessage, held by reference in a final field.
 */
package app.push.message;

public final class PushPayload {
    public final PushMessage message;

    public PushPayload(PushMessage message) {
        this.message = message;
    }
}
