/*
 * Converts a Priority to the integer stored for it; the private constructor leaves only static
 * use.
 */
package util;

import transport.Priority;

/** The numbers priorities are stored under in the event database. */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static int toInt(Priority priority) {
        switch (priority) {
            case DEFAULT:
                return 0;
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            // Any constant without a number here throws rather than being stored under a wrong
            // one.
            default:
                throw new IllegalArgumentException("Unknown Priority: " + priority);
        }
    }
}
