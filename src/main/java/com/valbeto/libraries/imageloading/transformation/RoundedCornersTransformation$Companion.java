/*
 * Stateless final class that only has a private constructor.
 */
package com.valbeto.libraries.imageloading.transformation;

public final class RoundedCornersTransformation$Companion {
    private RoundedCornersTransformation$Companion() {
    }
}
