/*
 * Continuation tied to one FeedRepository; resuming stores the delivered value, flags label and
 * calls that repository's refreshFeed with this frame.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.valbeto.features.feed.data.FeedData;
import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity;

public final class FeedPageResume extends ContinuationImpl {

    public FeedRepository source;
    public FeedData feedData;
    public CursorInfoEntity cursor;
    public FeedRepository repository;
    public Object result;
    public int label;
    /**
     * Final, set in the constructor, and the only repository invokeSuspend calls; source and
     * repository are separate, mutable fields.
     */
    public final FeedRepository owner;

    public FeedPageResume(FeedRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshFeed(this);
    }
}
