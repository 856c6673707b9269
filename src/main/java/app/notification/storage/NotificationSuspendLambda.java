package app.notification.storage;

import W9.l_2;

import app.feed.resume.DaoSuspendFunctions;

import com.valbeto.notification.model.NotificationInfo;

import kotlin.coroutines.Continuation;

/**
 * Wraps one insert-style call as a single-argument function so it can run where only a
 * continuation is supplied; dao, entity and id are captured at construction.
 */
public final class NotificationSuspendLambda implements l_2 {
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
        // The only argument is the continuation to resume with the result.
        d continuation = (d) obj;
        NotificationDao notificationDao = this.notificationDao;
        NotificationInfo notificationInfo = this.notificationInfo;
        return DaoSuspendFunctions.withNotificationInfo(notificationDao, notificationInfo, this.notificationId, continuation);
    }
}
