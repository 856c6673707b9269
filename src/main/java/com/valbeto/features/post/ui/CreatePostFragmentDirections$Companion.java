/*
 * Declares a class whose only member is a constructor with an empty body, so an instance holds no
 * state.
 */
package com.valbeto.features.post.ui;

/**
 * The create-post screen's navigation directions; no caller builds an action from it yet, so it has
 * no members. The int is the compiler's constructor marker and is not read.
 */
public final class CreatePostFragmentDirections$Companion {
    public CreatePostFragmentDirections$Companion(int marker) {
    }
}
