/*
 * Holds no fields; the static block runs the private constructor once and drops the result.
 */
package com.valbeto.libraries.core;

public final class NavResultConstants$CreatePostResult$Companion {
    static {
        new NavResultConstants$CreatePostResult$Companion();
    }

    private NavResultConstants$CreatePostResult$Companion() {
    }
}
