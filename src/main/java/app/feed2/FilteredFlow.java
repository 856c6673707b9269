/*
 * Flow that wraps an upstream Flow: collecting it wraps the downstream collector in a
 * RefreshEventCollector along with the repository and the distinctOnly flag, then collects
 * upstream through it.
 */
package app.feed2;

import ka.Flow;
import ka.FlowCollector;

public final class FilteredFlow implements Flow {

    public final Flow upstream;
    public final FeedRepository repository;
    public final boolean distinctOnly;

    public FilteredFlow(Flow upstream, FeedRepository repository, boolean distinctOnly) {
        this.upstream = upstream;
        this.repository = repository;
        this.distinctOnly = distinctOnly;
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        RefreshEventCollector refreshEventCollector = new RefreshEventCollector(collector, this.repository, this.distinctOnly);
        Object result = this.upstream.collect(refreshEventCollector, continuation);
        // A suspension marker is passed up as it is, and any other upstream result is replaced by
        // Unit.
        return result == O9.CoroutineSingletons.COROUTINE_SUSPENDED ? result : J9.Unit.INSTANCE;
    }
}
