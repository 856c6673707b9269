/*
 * Completes a connection once the service binder is known. It turns the IBinder into an
 * AppUpdateService, stores it as the manager's remote and registers the manager's death recipient.
 * It then runs every queued task in order and empties the queue, so queued tasks see remote
 * already set. It extends TaskRunnable with no completer, so an exception thrown here is caught by
 * run and dropped.
 */
package playcore.appupdate;

import app.flow.transform.ManagerHolder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class LinkTask extends TaskRunnable {
    public final IBinder binder;
    public final ManagerHolder holder;

    public LinkTask(ManagerHolder managerHolder, IBinder iBinder) {
        super();
        this.holder = managerHolder;
        this.binder = iBinder;
    }

    @Override
    public final void doWork() {
        AppUpdateService appUpdateService;
        AppUpdateManager iAppUpdateManager = (AppUpdateManager) this.holder.manager;
        int defaultFlags = AppUpdateServiceStub.defaultFlags;
        IBinder iBinder = this.binder;
        if (iBinder == null) {
            appUpdateService = null;
        } else {
            // When the service lives in this process, the local implementation is used directly;
            // otherwise the binder is wrapped in AppUpdateServiceProxy, which marshals each call.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            if (queryLocalInterface instanceof AppUpdateService) {
                appUpdateService = (AppUpdateService) queryLocalInterface;
            } else {
                appUpdateService = new AppUpdateServiceProxy(iBinder);
            }
        }
        iAppUpdateManager.remote = appUpdateService;
        AppUpdateManager iAppUpdateManager2 = (AppUpdateManager) this.holder.manager;
        iAppUpdateManager2.logger.log("linkToDeath");
        try {
            // If the remote process has already died, linkToDeath throws RemoteException; it is
            // logged and the queued tasks still run.
            iAppUpdateManager2.remote.asBinder().linkToDeath(iAppUpdateManager2.deathRecipient, 0);
        } catch (RemoteException e) {
            iAppUpdateManager2.logger.logError(e, "linkToDeath failed", new Object[0]);
        }
        iAppUpdateManager2.connected = false;
        // Tasks run on this thread in the order they were queued, and the list is emptied only
        // after all of them have run.
        for (Runnable runnable : (ArrayList<Runnable>) iAppUpdateManager2.pending) {
            runnable.run();
        }
        iAppUpdateManager2.pending.clear();
    }
}
