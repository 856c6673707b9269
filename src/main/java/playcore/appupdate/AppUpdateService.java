/*
 * Binder interface for two update requests; each sends a string, a Bundle and a callback object,
 * and may throw RemoteException.
 */
package playcore.appupdate;

import callbacks.NotificationPreferences;
import callbacks.ReferralCallback;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppUpdateService extends IInterface {
    void requestUpdateInfo(String str, Bundle bundle, ReferralCallback iReferralCallback) throws RemoteException;

    void requestCompleteUpdate(String str, Bundle bundle, NotificationPreferences iNotificationPreferences) throws RemoteException;
}
