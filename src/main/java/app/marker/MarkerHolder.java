package app.marker;

/**
 * Gives every implementer, Marker included, FIRST as DEFAULT.
 */
public interface MarkerHolder {

    Marker DEFAULT = Marker.FIRST;
}
