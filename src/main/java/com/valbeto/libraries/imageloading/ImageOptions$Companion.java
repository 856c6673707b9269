/*
 * Stateless; the int constructor ignores its argument and delegates.
 */
package com.valbeto.libraries.imageloading;

public final class ImageOptions$Companion {
    private ImageOptions$Companion() {
    }

    public ImageOptions$Companion(int i) {
        this();
    }
}
