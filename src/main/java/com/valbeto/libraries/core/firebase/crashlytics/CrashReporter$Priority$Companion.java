/*
 * Holds no fields; the static block creates one unreferenced instance.
 */
package com.valbeto.libraries.core.firebase.crashlytics;

public final class CrashReporter$Priority$Companion {
    static {
        new CrashReporter$Priority$Companion();
    }

    private CrashReporter$Priority$Companion() {
    }
}
