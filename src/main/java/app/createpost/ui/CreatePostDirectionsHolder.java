/*
 * Holds one shared CreatePostFragmentDirections$Companion, built once with argument 0, for static
 * access.
 */
package app.createpost.ui;

import com.valbeto.features.post.ui.CreatePostFragmentDirections$Companion;

public abstract class CreatePostDirectionsHolder {
    public static final CreatePostFragmentDirections$Companion Companion = new CreatePostFragmentDirections$Companion(0);
}
