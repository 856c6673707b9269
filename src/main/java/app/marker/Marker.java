/*
 * Five distinct constant instances; equals is not overridden, so each compares equal only to
 * itself.
 */
package app.marker;

public final class Marker implements MarkerHolder {

    public static final Marker FIRST = new Marker();
    public static final Marker SECOND = new Marker();
    public static final Marker THIRD = new Marker();
    public static final Marker FOURTH = new Marker();
    public static final Marker FIFTH = new Marker();
}
