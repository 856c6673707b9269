/*
 * Stateless; the public int constructor ignores its value and calls the private one.
 */
package com.valbeto.libraries.tracking.datasource;

public final class TrackingPreferenceStorage$Companion {
    private TrackingPreferenceStorage$Companion() {
    }

    public TrackingPreferenceStorage$Companion(int i) {
        this();
    }
}
