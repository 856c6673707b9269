/*
 * Continuation tied to a FeedRepository; resuming records the delivered value and flags label
 * before handing back to that repository.
 */
package app.feed2;

import com.valbeto.libraries.appcoredatabase.cursortracker.CursorInfoEntity;

public final class CursorTrackResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;

    public FeedRepository stateRepo;

    public CursorInfoEntity cursorInfo;

    /**
     * Final and set only in the constructor; stateRepo is a separate, mutable field.
     */
    public final FeedRepository repository;

    public CursorTrackResume(FeedRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // Sets the sign bit only, so label 3 becomes Integer.MIN_VALUE + 3.
        this.label |= Integer.MIN_VALUE;
        // Re-enters cacheFeedItems on the stored repository with null data and this object as the continuation.
        return this.repository.cacheFeedItems(null, this);
    }
}
