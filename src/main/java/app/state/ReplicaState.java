/*
 * Singleton SyncState whose only behaviour is toString returning "Replica".
 */
package app.state;

public final class ReplicaState extends SyncState {

    public static final ReplicaState INSTANCE = new ReplicaState();

    @Override
    public final String toString() {
        return "Replica";
    }
}
