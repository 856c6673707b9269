/*
 * Stateless class whose static initializer makes one throwaway instance.
 */
package com.valbeto.libraries.deeplink.core.processors;

public final class IDeepLinkProcessor$Companion {
    static {
        new IDeepLinkProcessor$Companion();
    }

    private IDeepLinkProcessor$Companion() {
    }
}
