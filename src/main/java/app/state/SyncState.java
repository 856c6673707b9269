package app.state;

import java.util.List;

public abstract class SyncState {

    /**
     * Lists every state singleton; add any new SyncState subclass here too.
     */
    public static final List STATES = kotlin.collections.CollectionsKt.listOf(new SyncState[]{CompleteState.INSTANCE, CompletedState.INSTANCE, FailedState.INSTANCE, PendingState.INSTANCE, ReplicaState.INSTANCE});
}
