/*
 * Stateless class; its static block creates one discarded instance.
 */
package com.valbeto.libraries.core.stringer;

public final class ReporterType$Companion {
    static {
        new ReporterType$Companion();
    }

    private ReporterType$Companion() {
    }
}
