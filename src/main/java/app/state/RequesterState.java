/*
 * Singleton ActorState, not a SyncState, whose toString returns "Requester".
 */
package app.state;

public final class RequesterState extends ActorState {

    public static final RequesterState INSTANCE = new RequesterState();

    @Override
    public final String toString() {
        return "Requester";
    }
}
