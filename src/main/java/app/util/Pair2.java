/*
 * Holds a key and its value in two public final Object fields, set once in the constructor.
 */
package app.util;

/**
 * A key and its value, as the Java default tables are written (unnamed.EndpointConfig).
 */
public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
