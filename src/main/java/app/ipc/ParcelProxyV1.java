/*
 * Acts as a client-side Binder proxy. Each of its four methods marshals a caller object, a string
 * and scalar arguments into a Parcel and sends it under a fixed transaction code. The strong
 * binder in the reply is then turned into a RemoteObject. Obtaining the data parcel and performing
 * the transaction come from BaseProxy.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelWriter;

import wrappers.RemoteObject;
import wrappers.RemoteObjectStub;

public final class ParcelProxyV1 extends BaseProxy {
    public ParcelProxyV1(IBinder iBinder, String str, int value) {
        super(iBinder, str, value);
    }

    /**
     * The write order (interface, string, int) must match the order the remote side reads them, or
     * the values are misread. This call uses transaction code 2.
     */
    public final RemoteObject queryProvider(RemoteObjectStub wrapper, String str, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(value);
        Parcel reply = transactAndRead(data, 2);
        IBinder binder = reply.readStrongBinder();
        RemoteObject result = RemoteObjectStub.asInterface(binder);
        // The binder is read out before the reply is recycled, because a recycled parcel must not
        // be read again.
        reply.recycle();
        return result;
    }

    /**
     * Uses the same layout as queryProvider but is sent under transaction code 4, so the remote
     * side handles it separately.
     */
    public final RemoteObject queryProviderByCode(RemoteObjectStub wrapper, String str, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(value);
        Parcel reply = transactAndRead(data, 4);
        IBinder binder = reply.readStrongBinder();
        RemoteObject result = RemoteObjectStub.asInterface(binder);
        reply.recycle();
        return result;
    }

    public final RemoteObject queryProviderTimed(RemoteObjectStub wrapper, String str, boolean flag, long number) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        // The boolean is sent as an int, 1 for true and 0 for false, followed by the long, under
        // code 7.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(number);
        Parcel reply = transactAndRead(data, 7);
        IBinder binder = reply.readStrongBinder();
        RemoteObject result = RemoteObjectStub.asInterface(binder);
        reply.recycle();
        return result;
    }

    public final RemoteObject queryProviderWithExtra(
            RemoteObjectStub wrapper, String str, int value, RemoteObjectStub extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(value);
        // The second interface is written after the int, and the call is sent under code 8.
        ParcelWriter.writeInterface(data, extra);
        Parcel reply = transactAndRead(data, 8);
        IBinder binder = reply.readStrongBinder();
        RemoteObject result = RemoteObjectStub.asInterface(binder);
        reply.recycle();
        return result;
    }
}
