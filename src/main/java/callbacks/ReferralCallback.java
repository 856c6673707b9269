package callbacks;

import ipc.binder.BinderStub;
import playcore.appupdate.AppUpdateCallback;

/**
 * The binder the update service answers an update-info request on (status or error Bundle).
 */
public abstract class ReferralCallback extends BinderStub implements AppUpdateCallback {
}
