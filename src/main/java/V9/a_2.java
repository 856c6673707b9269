/*
 * Thin static wrappers over SafeParcelWriter, plus two raw header writers. q.writeToParcel uses v
 * and w to frame its fields, so every call to v needs a matching w given the position that v
 * returned.
 */
package V9;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes the measurement parcels field by field: each field is a header (id and size) followed by
 * its value, the whole object framed by an object header.
 */
public final class a_2 {
    private a_2() {
    }

    /** Starts an object with the given header id; returns the position finish() closes. */
    public static int v(Parcel parcel, int headerId) {
        parcel.writeInt(headerId | -65536);
        // A zero placeholder for the object's size; the position returned just after it is the one
        // w needs to fill it in.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Closes the object started at start, filling in its size. */
    public static void w(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void s(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void r(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    /** Writes a field header of a fixed size; the caller writes the value after it. */
    public static void x(Parcel parcel, int id, int size) {
        // The id goes in the low 16 bits and the size above them: id 2 with size 8 gives 2 |
        // 524288 = 524290.
        parcel.writeInt(id | (size << 16));
    }
}
