/*
 * Continuation tied to a FeedRepository; on resume it saves the value, flags label and re-enters
 * fetchFeedApi with this frame.
 */
package app.feed2;

public final class SyncResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object savedValue;
    public int label;
    public Object result;

    public SyncResume(FeedRepository feedRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = feedRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchFeedApi(this);
    }

    /**
     * Final, so the constructor must assign it; it is declared after the methods, which Java
     * allows.
     */
    public final FeedRepository repository;
}
