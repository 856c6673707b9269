/*
 * Handles the death of the remote service's process. It logs the death, fails every queued task
 * that has a completer with a RemoteException naming the package, and empties the queue. Then it
 * resets the manager while holding its lock. The pending list and the lock are the same manager
 * fields that LinkTask and UnbindTask use.
 */
package playcore.appupdate;

import text.StringBuilderExt;

import tasks.TaskCompleter;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderDeathListener implements IBinder.DeathRecipient {
    public final AppUpdateManager manager;

    public BinderDeathListener(AppUpdateManager iAppUpdateManager) {
        this.manager = iAppUpdateManager;
    }

    @Override
    public final void binderDied() {
        AppUpdateManager iAppUpdateManager = this.manager;
        iAppUpdateManager.logger.log("reportBinderDeath");
        StringBuilderExt.observe(iAppUpdateManager.serviceState.get());
        iAppUpdateManager.logger.log("%s : Binder has died.", iAppUpdateManager.packageName);
        // A new exception is built for each task, so no two completers share one instance; tasks
        // without a completer are skipped.
        for (TaskRunnable iTaskRunnable : (ArrayList<TaskRunnable>) iAppUpdateManager.pending) {
            RemoteException remoteException = new RemoteException(String.valueOf(iAppUpdateManager.packageName).concat(" : Binder has died."));
            TaskCompleter iTaskCompleter = iTaskRunnable.completer;
            if (iTaskCompleter != null) {
                iTaskCompleter.setException(remoteException);
            }
        }
        // The list is cleared only after the loop, so it is never modified while being iterated.
        iAppUpdateManager.pending.clear();
        // The manager's lock is also held by UnbindTask while it unbinds, so the two never reset
        // the manager at the same time.
        synchronized (iAppUpdateManager.lock) {
            iAppUpdateManager.reset();
        }
    }
}
