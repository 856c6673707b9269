/*
 * Declares the four balloon alignments. BalloonPlacement.toAlign maps its constants onto these by
 * name, and getEntries returns an object built once from values().
 */
package balloon.core;

import V7.m0_2;

public enum BalloonAlign {
    START,
    END,
    TOP,
    BOTTOM;

    private static final Q9.a_2 $ENTRIES;

    static {
        BalloonAlign[] constants = values();
        $ENTRIES = m0_2.V(constants);
    }

    public static Q9.a_2 getEntries() {
        return $ENTRIES;
    }
}
