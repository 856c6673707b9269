/*
 * Releases the service connection in one of two ways, chosen by action. With 0, the target is the
 * AppUpdateManager itself. Under its lock the bind count is decremented, and only when no callers
 * remain is the service unbound, its connection fields cleared and the manager reset. Any other
 * action treats the target as a ManagerHolder: it detaches the death recipient from the current
 * remote, then clears remote and connected.
 */
package playcore.appupdate;

import app.flow.transform.ManagerHolder;

public final class UnbindTask extends TaskRunnable {
    public final int action;
    public final Object target;

    public UnbindTask(Object obj, int i) {
        super();
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void doWork() {
        int i = this.action;
        if (i == 0) {
            synchronized (((AppUpdateManager) this.target).lock) {
                // A count of 2 becomes 1 and the connection stays open; a count of 1 becomes 0 and
                // the connection closes. A count already at 0 or below skips the decrement through
                // short-circuiting and also closes.
                if (((AppUpdateManager) this.target).bindCount.get() <= 0 || ((AppUpdateManager) this.target).bindCount.decrementAndGet() <= 0) {
                    AppUpdateManager iAppUpdateManager = (AppUpdateManager) this.target;
                    // Unbinding is skipped when no remote is set, but reset below still runs.
                    if (iAppUpdateManager.remote != null) {
                        iAppUpdateManager.logger.log("Unbind from service.");
                        ((AppUpdateManager) this.target).context.unbindService(((AppUpdateManager) this.target).serviceConnection);
                        AppUpdateManager iAppUpdateManager2 = (AppUpdateManager) this.target;
                        iAppUpdateManager2.connected = false;
                        iAppUpdateManager2.remote = null;
                        iAppUpdateManager2.serviceConnection = null;
                    }
                    ((AppUpdateManager) this.target).reset();
                } else {
                    ((AppUpdateManager) this.target).logger.log("Leaving the connection open for other ongoing calls.");
                }
            }
        } else {
            AppUpdateManager manager2 = (AppUpdateManager) ((ManagerHolder) this.target).manager;
            manager2.logger.log("unlinkToDeath");
            // Expects remote to be set, since it is dereferenced here.
            manager2.remote.asBinder().unlinkToDeath(manager2.deathRecipient, 0);
            AppUpdateManager manager3 = (AppUpdateManager) ((ManagerHolder) this.target).manager;
            manager3.remote = null;
            manager3.connected = false;
        }
    }
}
