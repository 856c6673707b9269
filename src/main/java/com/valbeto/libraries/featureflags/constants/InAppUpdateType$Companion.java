/*
 * Stateless class; its static block builds one unreferenced instance.
 */
package com.valbeto.libraries.featureflags.constants;

public final class InAppUpdateType$Companion {
    static {
        new InAppUpdateType$Companion();
    }

    private InAppUpdateType$Companion() {
    }
}
