/*
 * Singleton SyncState whose only behaviour is toString returning "Complete".
 */
package app.state;

public final class CompleteState extends SyncState {

    public static final CompleteState INSTANCE = new CompleteState();

    @Override
    public final String toString() {
        return "Complete";
    }
}
