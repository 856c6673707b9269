package callbacks;

import ipc.binder.BinderStub;
import playcore.appupdate.AppUpdateCallback;

/**
 * The binder the update service answers a complete-update request on (status or error Bundle).
 */
public abstract class NotificationPreferences extends BinderStub implements AppUpdateCallback {
}
