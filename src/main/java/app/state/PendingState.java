/*
 * Singleton SyncState whose only behaviour is toString returning "Pending".
 */
package app.state;

public final class PendingState extends SyncState {

    public static final PendingState INSTANCE = new PendingState();

    @Override
    public final String toString() {
        return "Pending";
    }
}
