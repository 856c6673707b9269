/*
 * Holds saveNotification's state between suspensions: the DAO, an int, the last result, and the
 * label recording where the function paused.
 */
package app.notification.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;


public final class NotificationIntSuspendContinuation extends ContinuationImpl {
    // State kept across suspension points
    public NotificationDao dao;
    public int intValue;
    public Object savedResult;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        int i = this.label;
        // Under the Kotlin continuation convention, the sign bit on label marks a resumed call.
        // saveNotification then works from this object rather than from its null and 0 arguments.
        this.label = i | Integer.MIN_VALUE;
        return NotificationDaoCallsKt.saveNotification(null, null, 0, this);
    }

    public NotificationIntSuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}
