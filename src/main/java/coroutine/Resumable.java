package coroutine;

import kotlin.coroutines.Continuation;

/**
 * The caller's continuation that a suspended frame resumes when it is done.
 */
public interface Resumable extends Continuation<Object> {
}
