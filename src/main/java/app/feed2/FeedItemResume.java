/*
 * Resuming saves the value, flags label and re-enters the singleton FeedItemLoader.loadFeedItem
 * with two nulls and this frame.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.valbeto.features.feed.model.FeedItem;

public final class FeedItemResume extends ContinuationImpl {

    public FeedItem feedItem;
    public Object result;
    public int label;

    public FeedItemResume(kotlin.coroutines.Continuation cont) {
        super(cont);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Keeps the low bits of label; only the sign bit is set.
        this.label |= Integer.MIN_VALUE;
        return FeedItemLoader.INSTANCE.loadFeedItem(null, null, this);
    }
}
