/*
 * Immutable holder of two long ids, set once in the constructor and read directly.
 */
package model;

/** Two ids read together, such as the last stored event id and the id it is paired with. */
public final class IdPair {
    public final long first;
    public final long second;

    public IdPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
