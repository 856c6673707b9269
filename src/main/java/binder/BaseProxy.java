/*
 * Renames RemoteProxy's request and transact calls for the module loader proxies, so a call runs
 * as obtainData, fill the parcel, then transactAndRead.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.binder.RemoteProxy;

/**
 * The module loader proxies' base: the shared client-proxy scaffolding under the names they call.
 */
public abstract class BaseProxy extends RemoteProxy {
    /**
     * remote, descriptor and version go to RemoteProxy unchanged.
     */
    public BaseProxy(IBinder remote, String descriptor, int version) {
        super(remote, descriptor, version);
    }

    /** A request parcel with the interface token written. */
    public Parcel obtainData() {
        return newRequest();
    }

    /** Sends data under code and returns the reply, which the caller recycles. */
    public Parcel transactAndRead(Parcel data, int code) throws RemoteException {
        return transactWithReply(data, code);
    }
}
