/*
 * Adapts one of two DAO calls to a one-argument function that receives only the continuation. The
 * kind chosen at construction decides which target and argument types are assumed, and invoke
 * casts them and forwards the call.
 */
package app.notification.storage;

import W9.l_2;

import app.common.CommonFunctions;

import app.feed.resume.DaoSuspendFunctions;

import app.storage.ListDao;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class DualSuspendLambda implements l_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DualSuspendLambda(Object target, Serializable argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects a NotificationDao and a String id. Any other kind expects a ListDao and a
        // List. A mismatched target or argument therefore fails with ClassCastException when
        // invoke runs, not at construction.
        switch (this.kind) {
            case 0: {
                d continuation = (d) obj;
                NotificationDao notificationDao = (NotificationDao) this.target;
                return DaoSuspendFunctions.withNotificationId(notificationDao, (String) this.argument, continuation);
            }
            default: {
                d continuation = (d) obj;
                ListDao listDao = (ListDao) this.target;
                return CommonFunctions.withItems(listDao, (List) this.argument, continuation);
            }
        }
    }
}
