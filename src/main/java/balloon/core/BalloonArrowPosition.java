/*
 * Declares three arrow position strategies, ALIGNMENT, DROPDOWN and CENTER, and caches an entries
 * object built from values() when the class is first loaded.
 */
package balloon.core;

import V7.m0_2;

public enum BalloonArrowPosition {
    ALIGNMENT,
    DROPDOWN,
    CENTER;

    private static final Q9.a_2 $ENTRIES;

    static {
        BalloonArrowPosition[] constants = values();
        $ENTRIES = m0_2.V(constants);
    }

    public static Q9.a_2 getEntries() {
        return $ENTRIES;
    }
}
