/*
 * Stateless final class whose static initializer creates one discarded instance.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$VideoNavResult$Companion {
    static {
        new NavResultConstants$VideoNavResult$Companion();
    }

    private NavResultConstants$VideoNavResult$Companion() {
    }
}
