/*
 * Base for hand-written continuation frames; the completion goes to ContinuationImpl, which
 * resumes it when the frame's work ends.
 */
package suspension;

import coroutine.Resumable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The saved state of one suspended call; it resumes the caller's continuation when done.
 */
public abstract class SuspendFrame extends ContinuationImpl {
    public SuspendFrame(Resumable completion) {
        super(completion);
    }
}
