/*
 * Holds no state; the int constructor just delegates to the private one.
 */
package com.valbeto.libraries.core.prefs;

public final class ConfigPreferenceStorage$Companion {
    private ConfigPreferenceStorage$Companion() {
    }

    public ConfigPreferenceStorage$Companion(int i) {
        this();
    }
}
