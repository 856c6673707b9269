/*
 * Callers pass the continuation as the third argument and get back either the result or the
 * coroutine suspension marker.
 */
package Y;

/**
 * A suspending call taking two arguments, in its compiled form (the continuation last); the
 * continuation classes in app.feed.resume keep it and re-enter it when they resume.
 */
public interface SuspendableCall {
    Object invoke(Object first, Object second, kotlin.coroutines.Continuation continuation);
}
