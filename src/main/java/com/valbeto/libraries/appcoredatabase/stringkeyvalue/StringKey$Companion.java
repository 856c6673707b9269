/*
 * Stateless class whose static block creates one instance and discards it.
 */
package com.valbeto.libraries.appcoredatabase.stringkeyvalue;

public final class StringKey$Companion {
    static {
        new StringKey$Companion();
    }

    private StringKey$Companion() {
    }
}
