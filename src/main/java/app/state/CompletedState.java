/*
 * Singleton SyncState printing "Completed", a separate state from CompleteState despite the
 * similar text.
 */
package app.state;

public final class CompletedState extends SyncState {

    public static final CompletedState INSTANCE = new CompletedState();

    @Override
    public final String toString() {
        return "Completed";
    }
}
