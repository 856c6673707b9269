/*
 * Holds takeNotificationId's state between suspensions: the receiver, the id, the last result, and
 * the label recording where the function paused.
 */
package app.notification.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;


public final class NotificationSuspendContinuation extends ContinuationImpl {
    // State kept across suspension points
    public Object receiver;
    public String id;
    public Object savedResult;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        int i = label;
        // Under the Kotlin continuation convention, setting the sign bit on label marks a
        // resumption. takeNotificationId then reads this object instead of its two null arguments.
        label = i | Integer.MIN_VALUE;
        return NotificationDaoCallsKt.takeNotificationId(null, null, this);
    }

    public NotificationSuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}
