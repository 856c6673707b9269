/*
 * Stateless; the int constructor ignores its argument and calls the private one.
 */
package com.valbeto.libraries.core.login;

public final class LoginPreferenceStorage$Companion {
    private LoginPreferenceStorage$Companion() {
    }

    public LoginPreferenceStorage$Companion(int i) {
        this();
    }
}
