/*
 * Queries a named service's status and module version for a context.
 */
package app.ipc;

import android.content.Context;

public interface VersionChecker {
    int checkStatus(Context context, String serviceName, boolean isDebug);

    int getModuleVersion(Context context, String serviceName);
}
