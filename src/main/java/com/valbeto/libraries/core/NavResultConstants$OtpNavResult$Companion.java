/*
 * Stateless class whose static initializer makes one throwaway instance.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$OtpNavResult$Companion {
    static {
        new NavResultConstants$OtpNavResult$Companion();
    }

    private NavResultConstants$OtpNavResult$Companion() {
    }
}
