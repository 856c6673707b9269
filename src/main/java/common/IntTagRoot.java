/*
 * Base for tags compared by an int that is set once at construction.
 */
package common;

/**
 * A tag told apart by the int it carries.
 */
public abstract class IntTagRoot {
    public final int value;

    public IntTagRoot(int value) {
        this.value = value;
    }
}
