/*
 * Writes an EventParams to a Parcel and reads it back through its CREATOR, checking that the name,
 * origin, timestamp and a long inside the parameter bundle survive. It then builds a copy with a
 * new timestamp, whose params must equal the original's and whose text form must hold the same
 * origin and name.
 */
package app.wiring;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import G6.q;

@RunWith(RobolectricTestRunner.class)
// The app's Application class is not built yet; these rules need none of it.
@Config(application = android.app.Application.class)
public class EventParamsTest {

    @Test
    public void eventSurvivesTheParcelAndCopyKeepsAllButTheTime() {
        Bundle bundle = new Bundle();
        bundle.putString("_o", "auto");
        bundle.putLong("_et", 1500L);
        EventParams event = new EventParams("_e", new q(bundle), "auto", 42L);

        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would begin reading
        // after the written data.
        parcel.setDataPosition(0);
        EventParams read = EventParams.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once read is built; the asserts below use only read.
        parcel.recycle();

        assertEquals("_e", read.name);
        assertEquals("auto", read.origin);
        assertEquals(42L, read.timestamp);
        assertEquals(1500L, read.params.v.getLong("_et"));

        EventParams later = new EventParams(read, 99L);
        assertEquals(99L, later.timestamp);
        assertEquals(read.params, later.params);
        // The text lists origin, name and params but not the timestamp, so the copy's new
        // timestamp does not appear.
        assertEquals("origin=auto,name=_e,params=" + read.params, later.toString());
    }
}
