/*
 * Stateless class; the public constructor discards its int argument and calls the private one.
 */
package com.valbeto.libraries.core.authentication.prefs;

public final class CredentialsPreferenceStorage$Companion {
    private CredentialsPreferenceStorage$Companion() {
    }

    public CredentialsPreferenceStorage$Companion(int i) {
        this();
    }
}
