/*
 * On resume, stores the value, flags label and re-enters StoryExistenceChecker.containsStories
 * with null and this frame as the continuation.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedCursorResume extends ContinuationImpl {

    public final StoryExistenceChecker checker;
    public Object result;
    public int label;

    public FeedCursorResume(StoryExistenceChecker storyExistenceChecker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.checker = storyExistenceChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 becomes Integer.MIN_VALUE + 1, and the low bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.checker.containsStories(null, this);
    }
}
