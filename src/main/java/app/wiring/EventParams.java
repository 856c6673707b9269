/*
 * Holds one event's name, params, origin and timestamp in final fields and writes them into a
 * Parcel. The copy constructor passes the source record to m6.B_2.h first, then takes its name,
 * params and origin and sets a new timestamp; the params object is shared, not duplicated.
 */
package app.wiring;

import android.os.Parcel;
import android.os.Parcelable;

import G6.d;
import G6.q;

public final class EventParams extends n6.a_2 {
    public static final Parcelable.Creator<EventParams> CREATOR = new d(3);
    public final String name;
    public final q params;
    public final String origin;
    public final long timestamp;

    public EventParams(EventParams eventParams, long timestamp) {
        m6.B_2.h(eventParams);
        this.name = eventParams.name;
        this.params = eventParams.params;
        this.origin = eventParams.origin;
        this.timestamp = timestamp;
    }

    public final String toString() {
        String strValueOf = String.valueOf(this.params);
        StringBuilder sb = new StringBuilder("origin=");
        sb.append(this.origin);
        sb.append(",name=");
        sb.append(this.name);
        sb.append(",params=");
        sb.append(strValueOf);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written with ids 2 to 5 in this order; the timestamp goes out as a raw long
        // after x(parcel, 5, 8), 8 being a long's byte size, and headerStart is handed back to w
        // at the end.
        int headerStart = V9.a_2.v(parcel, 20293);
        V9.a_2.s(parcel, 2, this.name);
        V9.a_2.r(parcel, 3, this.params, flags);
        V9.a_2.s(parcel, 4, this.origin);
        V9.a_2.x(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        V9.a_2.w(parcel, headerStart);
    }

    public EventParams(String name, q params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
