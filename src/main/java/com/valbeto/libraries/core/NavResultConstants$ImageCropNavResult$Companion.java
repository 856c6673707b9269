/*
 * Stateless class whose static block makes a single instance and throws it away.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$ImageCropNavResult$Companion {
    static {
        new NavResultConstants$ImageCropNavResult$Companion();
    }

    private NavResultConstants$ImageCropNavResult$Companion() {
    }
}
