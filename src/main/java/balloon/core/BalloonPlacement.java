/*
 * Declares four balloon placements and converts each one to the BalloonAlign of the same name,
 * besides caching the entries built from values().
 */
package balloon.core;

import V7.m0_2;

public enum BalloonPlacement {
    START,
    END,
    TOP,
    BOTTOM;

    private static final Q9.a_2 $ENTRIES;

    static {
        BalloonPlacement[] constants = values();
        $ENTRIES = m0_2.V(constants);
    }

    public static Q9.a_2 getEntries() {
        return $ENTRIES;
    }

    /**
     * Maps by constant name rather than by ordinal, so TOP becomes BalloonAlign.TOP even though
     * the two enums were declared separately.
     */
    public final BalloonAlign toAlign() {
        switch (this) {
            case START:
                return BalloonAlign.START;
            case END:
                return BalloonAlign.END;
            case TOP:
                return BalloonAlign.TOP;
            case BOTTOM:
                return BalloonAlign.BOTTOM;
            // Adding a placement without a matching case here makes toAlign throw at call time
            // instead of failing to compile.
            default:
                throw new C6.b_2(0);
        }
    }
}
