/*
 * Implements ServiceConnection for the update manager. Each connect or disconnect callback logs
 * the component name and then posts a task to the manager instead of acting inline. LinkTask
 * receives this holder and the binder, while UnbindTask receives this holder and the argument 1.
 */
package app.flow.transform;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import playcore.appupdate.AppUpdateManager;
import playcore.appupdate.LinkTask;
import playcore.appupdate.UnbindTask;

/**
 * The update service's connection: a bind links the manager to the binder, a disconnect unlinks
 * it; both run on the manager's thread.
 */
public final class ManagerHolder implements ServiceConnection {
    /**
     * Declared as Object even though the constructor only stores an AppUpdateManager, so each
     * callback casts it back.
     */
    public final Object manager;

    public ManagerHolder(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((AppUpdateManager) manager).logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
        ((AppUpdateManager) manager).post(new LinkTask(this, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ((AppUpdateManager) manager).logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        ((AppUpdateManager) manager).post(new UnbindTask(this, 1));
    }
}
