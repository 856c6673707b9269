/*
 * Maps a Cursor to an IdPair made of column 0 from the next row and the value given to the
 * constructor.
 */
package transport.storage;

import model.IdPair;

import android.database.Cursor;

public final class LastEventIdMapper implements DatabaseFunction {
    public final long extraValue;

    public LastEventIdMapper(long extraValue) {
        this.extraValue = extraValue;
    }

    @Override // transport.storage.DatabaseFunction
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // A row must exist after the cursor's current position.
        cursor.moveToNext();
        long value = cursor.getLong(0);
        return new IdPair(value, this.extraValue);
    }
}
