/*
 * Static wrappers that forward to Play services Preconditions, so callers get its null and state
 * checks under short names.
 */
package m6;

import com.google.android.gms.common.internal.Preconditions;

/** Argument and state checks of the carried Play-services code. */
public final class B_2 {
    private B_2() {
    }

    /** Throws NullPointerException when value is null; returns it otherwise. */
    public static <T> T h(T value) {
        // Returning the value lets a caller check it and assign it in one expression.
        return Preconditions.checkNotNull(value);
    }

    /** Throws IllegalStateException with message when condition is false. */
    public static void j(boolean condition, String message) {
        Preconditions.checkState(condition, message);
    }
}
