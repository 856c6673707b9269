/*
 * Stateless; the public int constructor ignores its argument and runs the private one.
 */
package com.valbeto.libraries.core.authentication;

public final class AuthTokenProvider$Companion {
    private AuthTokenProvider$Companion() {
    }

    public AuthTokenProvider$Companion(int i) {
        this();
    }
}
