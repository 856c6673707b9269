/*
 * A single shared instance, with no state and no behaviour.
 */
package app.marker;

public final class EmptyMarker {

    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
