package app.state;

import java.util.List;

public abstract class SyncState {

    /**
     * Lists every state singleton; add any new SyncState subclass here too. Built on first use: a
     * subclass's INSTANCE read first initialises this class while its own INSTANCE is still null.
     */
    public static final kotlin.Lazy<List> STATES = kotlin.LazyKt.lazy(() -> kotlin.collections.CollectionsKt.listOf(new SyncState[]{CompleteState.INSTANCE, CompletedState.INSTANCE, FailedState.INSTANCE, PendingState.INSTANCE, ReplicaState.INSTANCE}));
}
