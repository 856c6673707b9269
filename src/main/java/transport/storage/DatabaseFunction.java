/*
 * One-argument function on Object; the implementers here cast the argument to a Cursor or an
 * SQLiteDatabase.
 */
package transport.storage;

public interface DatabaseFunction {
    Object apply(Object obj);
}
