/*
 * Stateless class; the public int constructor ignores its value and runs the private one.
 */
package com.valbeto.libraries.core.prefs;

public final class AppDefaultSharedStorage$Companion {
    private AppDefaultSharedStorage$Companion() {
    }

    public AppDefaultSharedStorage$Companion(int i) {
        this();
    }
}
