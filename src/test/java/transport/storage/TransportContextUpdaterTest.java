/*
 * Checks that TransportContextUpdater keeps one row per backend name and priority in
 * transport_contexts. A second apply with the same pair changes that row's next_request_ms, while
 * a new priority adds a row. It runs on an in-memory SQLite database whose table the test creates
 * itself.
 */
package transport.storage;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import transport.Priority;
import transport.SimpleTransportContext;

@RunWith(RobolectricTestRunner.class)
// The app's Application class is not built yet; these rules need none of it.
@Config(application = android.app.Application.class)
public class TransportContextUpdaterTest {

    @Test
    public void insertsOnceThenUpdatesTheRowOfItsBackendAndPriority() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The table has no unique key, so the one-row-per-pair rule has to come from the updater
        // itself.
        db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT, priority INTEGER, next_request_ms INTEGER)");
        SimpleTransportContext cct = new SimpleTransportContext("cct", Priority.HIGHEST);

        new TransportContextUpdater(1000L, cct).apply(db);
        new TransportContextUpdater(2000L, cct).apply(db);
        // Same backend with another priority: a new row holding 3000, not an update of the HIGHEST
        // row.
        new TransportContextUpdater(3000L, new SimpleTransportContext("cct", Priority.DEFAULT)).apply(db);

        Cursor rows = db.rawQuery("SELECT priority, next_request_ms FROM transport_contexts WHERE backend_name = ? ORDER BY priority", new String[]{"cct"});
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        // Rows come ordered by priority. DEFAULT is stored as 0 and holds 3000; HIGHEST is stored
        // as 2 and keeps the 2000 from the second apply.
        assertEquals(0, rows.getInt(0));
        assertEquals(3000L, rows.getLong(1));
        rows.moveToNext();
        assertEquals(2, rows.getInt(0));
        assertEquals(2000L, rows.getLong(1));
        rows.close();
    }
}
