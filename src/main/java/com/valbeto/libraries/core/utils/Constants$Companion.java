/*
 * Stateless; the int constructor ignores its argument and delegates.
 */
package com.valbeto.libraries.core.utils;

public final class Constants$Companion {
    private Constants$Companion() {
    }

    public Constants$Companion(int i) {
        this();
    }
}
