/*
 * Stateless class whose static block makes one throwaway instance.
 */
package com.valbeto.libraries.share;

public final class ShareType$Companion {
    static {
        new ShareType$Companion();
    }

    private ShareType$Companion() {
    }
}
