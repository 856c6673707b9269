/*
 * Wraps one int, fixed at construction, which an ApiSpec holds as its clientKey.
 */
package app.api;

/** The key a Play-services API's client is found by; kind is kept from the call site. */
public final class ConnectionCallbacks {
    public final int kind;

    public ConnectionCallbacks(int kind) {
        this.kind = kind;
    }
}
