/*
 * Stateless final class; its static block creates one unreferenced instance.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$LoginNavResult$Companion {
    static {
        new NavResultConstants$LoginNavResult$Companion();
    }

    private NavResultConstants$LoginNavResult$Companion() {
    }
}
