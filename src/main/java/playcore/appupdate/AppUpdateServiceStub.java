/*
 * Abstract binder-side base for AppUpdateService that exposes a defaultFlags constant of 0.
 */
package playcore.appupdate;

import ipc.binder.BinderStub;

public abstract class AppUpdateServiceStub extends BinderStub implements AppUpdateService {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }
}
