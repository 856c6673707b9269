/*
 * Holds nothing; its static block runs the private constructor once, and the resulting instance is
 * discarded.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$OnBoardingNavResult$Companion {
    static {
        new NavResultConstants$OnBoardingNavResult$Companion();
    }

    private NavResultConstants$OnBoardingNavResult$Companion() {
    }
}
