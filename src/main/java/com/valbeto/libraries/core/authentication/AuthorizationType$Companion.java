/*
 * Holds no state; the int constructor only delegates, ignoring its argument.
 */
package com.valbeto.libraries.core.authentication;

public final class AuthorizationType$Companion {
    private AuthorizationType$Companion() {
    }

    public AuthorizationType$Companion(int i) {
        this();
    }
}
