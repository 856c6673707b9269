/*
 * Stateless final class that only has a private constructor.
 */
package com.valbeto.libraries.core.network;

public final class Constants$Companion {
    private Constants$Companion() {
    }
}
