/*
 * Declares four balloon sides and exposes a static Companion together with an entries object built
 * once from values().
 */
package balloon.core;

import V7.m0_2;

/**
 * The order here differs from BalloonPlacement: TOP.ordinal() is 1 here but 2 there, so converting
 * by ordinal would give the wrong side.
 */
public enum BalloonSide {
    BOTTOM,
    TOP,
    START,
    END;

    private static final Q9.a_2 $ENTRIES;

    static {
        BalloonSide[] constants = values();
        $ENTRIES = m0_2.V(constants);
    }

    public static final BalloonCompanion Companion = new BalloonCompanion();

    public static Q9.a_2 getEntries() {
        return $ENTRIES;
    }
}
