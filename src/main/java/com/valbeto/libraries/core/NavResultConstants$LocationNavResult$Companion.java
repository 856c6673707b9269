/*
 * No state is held; the static initializer constructs one instance and keeps no reference to it.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$LocationNavResult$Companion {
    static {
        new NavResultConstants$LocationNavResult$Companion();
    }

    private NavResultConstants$LocationNavResult$Companion() {
    }
}
