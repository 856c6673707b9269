/*
 * Stateless final class; its static initializer builds one instance that nothing keeps.
 */
package com.valbeto.libraries.core.firebase.crashlytics;

public final class CrashReporter$HandleExceptionModule$Companion {
    static {
        new CrashReporter$HandleExceptionModule$Companion();
    }

    private CrashReporter$HandleExceptionModule$Companion() {
    }
}
