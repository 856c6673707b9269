/*
 * Declares an empty interface that types can implement as a marker; it adds no methods.
 */
package app.createpost.ui;

public interface PostEventMarker {
}
