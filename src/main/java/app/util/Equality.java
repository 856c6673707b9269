/*
 * Wraps Objects.equals: two nulls count as equal, and one null does not.
 */
package app.util;

import java.util.Objects;

/** Null-safe equality, as the options' equals uses it. */
public final class Equality {
    private Equality() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
