/*
 * Stateless final class; its static initializer builds one instance that nothing keeps.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$AIPostResult$Companion {
    static {
        new NavResultConstants$AIPostResult$Companion();
    }

    private NavResultConstants$AIPostResult$Companion() {
    }
}
