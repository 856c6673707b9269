/*
 * Resuming this frame stores the value, flags label and re-enters the static
 * FeedRepository.storeFeedLocally with itself, null and the held repository.
 */
package app.feed2;

public final class CursorSaveResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public StoryExistenceChecker checker;
    public Object result;
    public int label;
    public final FeedRepository repository;

    public CursorSaveResume(FeedRepository feedRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = feedRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The arguments go in this order: continuation first, repository last.
        return FeedRepository.storeFeedLocally(this, null, this.repository);
    }
}
