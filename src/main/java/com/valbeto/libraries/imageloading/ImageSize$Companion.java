/*
 * Holds no state; the static initializer creates one discarded instance.
 */
package com.valbeto.libraries.imageloading;

public final class ImageSize$Companion {
    static {
        new ImageSize$Companion();
    }

    private ImageSize$Companion() {
    }
}
