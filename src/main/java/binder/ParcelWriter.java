/*
 * A static-only helper; the null check writes a null binder first, so a null value never reaches
 * asBinder.
 */
package binder;

import android.os.IInterface;
import android.os.Parcel;

/** Writes an interface argument as its binder (null as a null binder). */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeInterface(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
