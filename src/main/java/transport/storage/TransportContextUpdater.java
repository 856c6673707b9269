/*
 * Stores the next request time for a backend and priority in transport_contexts, updating the
 * matching rows or else inserting one; apply always returns null.
 */
package transport.storage;

import transport.SimpleTransportContext;
import transport.TransportContext;
import util.PriorityMapping;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class TransportContextUpdater implements DatabaseFunction {
    public final long nextRequestMs;
    public final TransportContext transportContext;

    public TransportContextUpdater(long nextRequestMs, TransportContext transportContext) {
        this.nextRequestMs = nextRequestMs;
        this.transportContext = transportContext;
    }

    @Override // transport.storage.DatabaseFunction
    public final Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        // The context must be a SimpleTransportContext because its fields are read through casts.
        // PriorityMapping.toInt converts the priority, which becomes a string in the where clause
        // and an Integer in the insert.
        TransportContext context = this.transportContext;
        // Insert a new row when no existing row for this backend and priority was updated.
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{((SimpleTransportContext) context).backendName, String.valueOf(PriorityMapping.toInt(((SimpleTransportContext) context).priority))}) < 1) {
            // The same ContentValues still holds next_request_ms and now gains the key columns, so
            // the inserted row carries all three values.
            contentValues.put("backend_name", ((SimpleTransportContext) context).backendName);
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(((SimpleTransportContext) context).priority)));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
            return null;
        }
        return null;
    }
}
