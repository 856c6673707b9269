/*
 * Reads a measurement object back from a safe-parcel. It takes the end position from the object
 * header, then walks field headers until it reaches that end, keeping the fields it knows and
 * skipping the rest. Any kind other than 2 reads as an event, and newArray makes the same choice.
 */
package G6;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.wiring.EventParams;

/**
 * Reads the measurement parcels back; kind picks which: 2 event parameters (G6.q), 3 an event
 * (app.wiring.EventParams). Field numbers match what their writeToParcel writes.
 */
public final class d implements Parcelable.Creator {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned position marks where this object's fields stop; both loops stop reading
        // when they reach it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        if (kind == 2) {
            // A parcel without field 2 still yields a q, holding a null bundle.
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 2) {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                } else {
                    // Unknown ids are skipped by the size in their header, so a parcel that
                    // carries extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if the reads did not land exactly on the object's end, which rejects a
            // malformed parcel instead of reading into the next data.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new q(bundle);
        }
        // Fields absent from the parcel keep these defaults: null for name, params and origin, and
        // 0 for timestamp.
        String name = null;
        q params = null;
        String origin = null;
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    params = SafeParcelReader.createParcelable(parcel, header, q.CREATOR);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventParams(name, params, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        // Any kind other than 2 gets an EventParams array, matching createFromParcel.
        return kind == 2 ? new q[size] : new EventParams[size];
    }
}
