/*
 * Adds nothing to Closeable, so implementers only need to supply close().
 */
package transport.storage;

import java.io.Closeable;

public interface EventStoreCursor extends Closeable {
}
