/*
 * On resume, stores the value, flags label and re-enters PrefetchFeedProcessor.prefetch with null
 * and this frame as the continuation.
 */
package app.feed2;

import com.valbeto.features.feed.data.FeedData;

public final class FeedStoreResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public FeedData feedData;
    public int label;
    public Object result;
    public int pageIndex;
    public Object value;
    public final PrefetchFeedProcessor owner;

    public FeedStoreResume(PrefetchFeedProcessor prefetchFeedProcessor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = prefetchFeedProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value goes into value, not into result, which invokeSuspend leaves
        // untouched.
        this.value = obj;
        // Only the sign bit is set.
        this.label |= Integer.MIN_VALUE;
        return this.owner.prefetch(null, this);
    }
}
