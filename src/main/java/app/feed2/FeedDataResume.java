/*
 * Continuation bound to a FeedPageWriter: resuming stores the value, flags label and re-enters
 * saveFeedPage with null and this frame.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.valbeto.features.feed.data.FeedData;

public final class FeedDataResume extends ContinuationImpl {

    public Object savedValue;
    public FeedData feedData;
    public Object result;
    public int label;
    public final FeedPageWriter owner;

    public FeedDataResume(FeedPageWriter feedPageWriter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = feedPageWriter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The callee's result, including a suspension marker, goes straight back to whoever
        // resumed this frame.
        return this.owner.saveFeedPage(null, this);
    }
}
