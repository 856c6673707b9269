/*
 * Declares the binder interface whose DESCRIPTOR string both stubs and asInterface look up.
 */
package wrappers;

import android.os.IInterface;

/**
 * An object passed across a binder by reference (a wrapped object or module context).
 */
public interface RemoteObject extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
