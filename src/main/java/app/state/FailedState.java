/*
 * Singleton SyncState whose only behaviour is toString returning "Failed".
 */
package app.state;

public final class FailedState extends SyncState {

    public static final FailedState INSTANCE = new FailedState();

    @Override
    public final String toString() {
        return "Failed";
    }
}
