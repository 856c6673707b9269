/*
 * Captures a DAO, a notification and an int, so that saveNotification can later run as a
 * one-argument function that needs only the continuation.
 */
package app.notification.storage;

import kotlin.jvm.functions.Function1;


import com.valbeto.notification.model.NotificationInfo;

import kotlin.coroutines.Continuation;

public final class NotificationSuspendLambda implements Function1 {
    public final NotificationDao notificationDao;
    public final NotificationInfo notificationInfo;
    public final int notificationId;

    public NotificationSuspendLambda(NotificationDao notificationDao, NotificationInfo notificationInfo, int i) {
        this.notificationDao = notificationDao;
        this.notificationInfo = notificationInfo;
        this.notificationId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke expects a Continuation; anything else fails with ClassCastException before
        // saveNotification is reached. The three captured values pass through unchanged on every
        // call.
        Continuation continuation = (Continuation) obj;
        NotificationDao notificationDao = this.notificationDao;
        NotificationInfo notificationInfo = this.notificationInfo;
        return NotificationDaoCallsKt.saveNotification(notificationDao, notificationInfo, this.notificationId, continuation);
    }
}
