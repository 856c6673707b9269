/*
 * Stateless class whose public int constructor only runs the private one.
 */
package com.valbeto.libraries.core.prefs;

public final class OnBoardingPreferenceStorage$Companion {
    private OnBoardingPreferenceStorage$Companion() {
    }

    public OnBoardingPreferenceStorage$Companion(int i) {
        this();
    }
}
