/*
 * Gives a local Binder that registers itself under the shared descriptor, so asInterface can
 * return it directly when in-process; any other binder is wrapped in a lambda that acts as its
 * asBinder.
 */
package wrappers;

import android.os.Binder;
import android.os.IBinder;

/**
 * The local side of a RemoteObject; asInterface turns a binder from a reply back into one.
 */
public abstract class RemoteObjectStub extends Binder implements RemoteObject {
    public RemoteObjectStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The local object for an in-process binder, else a reference to the remote one. */
    public static RemoteObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        if (binder.queryLocalInterface(DESCRIPTOR) instanceof RemoteObject) {
            return (RemoteObject) binder.queryLocalInterface(DESCRIPTOR);
        }
        // RemoteObject adds only a constant to IInterface, so this lambda implements its single
        // method asBinder and returns the foreign binder.
        return () -> binder;
    }
}
