/*
 * Client side of the update service binder protocol. Both requests marshal their arguments into a
 * pooled Parcel and send it to the wrapped IBinder without waiting for a reply. The layout is the
 * interface token, the string, an int 1 followed by the Bundle, and then the callback as a strong
 * binder. Transaction code 3 asks for update info and code 2 completes an update.
 */
package playcore.appupdate;

import callbacks.NotificationPreferences;
import callbacks.ReferralCallback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy implements AppUpdateService, IInterface {
    public final IBinder remote;

    public AppUpdateServiceProxy(IBinder remote2) {
        this.remote = remote2;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void requestUpdateInfo(String str, Bundle bundle, ReferralCallback iReferralCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        // The same descriptor string that LinkTask passes to queryLocalInterface.
        obtain.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        obtain.writeString(str);
        int version = Protocol.protocolVersion;
        // The 1 marks the Bundle as present; bundle must not be null, since writeToParcel is
        // called on it directly.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(iReferralCallback);
        try {
            // Flag 1 is FLAG_ONEWAY, so no reply Parcel is passed and transact returns without
            // waiting for the service.
            this.remote.transact(3, obtain, null, 1);
        } finally {
            // Returns the Parcel to the pool even when transact throws.
            obtain.recycle();
        }
    }

    @Override
    public final void requestCompleteUpdate(String str, Bundle bundle, NotificationPreferences iNotificationPreferences) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        obtain.writeString(str);
        int version = Protocol.protocolVersion;
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(iNotificationPreferences);
        try {
            this.remote.transact(2, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
