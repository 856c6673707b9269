/*
 * Wraps a Bundle of event parameters so it can travel in a parcel and be iterated by key.
 * writeToParcel frames the bundle as field 2 inside an object header, and the shared creator d(2)
 * reads that same field back into a new q, so the two sides must keep the same id.
 */
package G6;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import app.wiring.KeyIterator;
import n6.a_2;

/** The parameters of one measurement event, kept in a Bundle; iterating gives its keys. */
public final class q extends a_2 implements Iterable<String> {
    public static final Parcelable.Creator<q> CREATOR = new d(2);
    public final Bundle v;

    public q(Bundle bundle) {
        this.v = bundle;
    }

    @Override
    public final Iterator<String> iterator() {
        return new KeyIterator(this);
    }

    @Override
    public final String toString() {
        return v.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = V9.a_2.v(parcel, 20293);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(parcel, 2, v, false);
        V9.a_2.w(parcel, start);
    }
}
