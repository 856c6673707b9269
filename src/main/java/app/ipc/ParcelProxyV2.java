/*
 * Acts as a client-side Binder proxy for two calls. Each writes a caller object, a string, an int
 * and a second object, then unwraps the reply's strong binder as a RemoteObject.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelWriter;

import wrappers.RemoteObject;
import wrappers.RemoteObjectStub;

public final class ParcelProxyV2 extends BaseProxy {
    public ParcelProxyV2(IBinder iBinder, String str, int value) {
        super(iBinder, str, value);
    }

    /**
     * Writes in the order interface, string, int, then extra, matching the remote side's reads,
     * and is sent under transaction code 2.
     */
    public final RemoteObject queryProviderWithRange(
            RemoteObjectStub wrapper, String str, int value, RemoteObjectStub extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extra);
        Parcel reply = transactAndRead(data, 2);
        IBinder binder = reply.readStrongBinder();
        RemoteObject result = RemoteObjectStub.asInterface(binder);
        reply.recycle();
        return result;
    }

    /**
     * Has the same layout as queryProviderWithRange and differs only in transaction code, 3
     * instead of 2.
     */
    public final RemoteObject queryProviderWithScope(
            RemoteObjectStub wrapper, String str, int value, RemoteObjectStub extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extra);
        Parcel reply = transactAndRead(data, 3);
        IBinder binder = reply.readStrongBinder();
        RemoteObject result = RemoteObjectStub.asInterface(binder);
        reply.recycle();
        return result;
    }
}
