/*
 * No fields; the static block builds one instance and keeps no reference.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$TagNavResult$Companion {
    static {
        new NavResultConstants$TagNavResult$Companion();
    }

    private NavResultConstants$TagNavResult$Companion() {
    }
}
