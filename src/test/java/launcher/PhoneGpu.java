/*
 * Robolectric runs this shadow in place of the cropper's bitmap helper, so the photo-decoding path
 * gets a fixed texture limit instead of asking a GPU.
 */
package launcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's GPU, for the launcher's Robolectric config: before it decodes a picked photo, the
 * image cropper asks EGL for the largest texture the GPU takes. Robolectric has no EGL (android-all's
 * is native, and the sandbox never instruments javax.microedition.khronos, so no shadow reaches it);
 * this answers the cropper's question as a phone's GPU does.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
public class PhoneGpu {
    /** A phone GPU's largest texture side, in pixels. */
    static final int MAX_TEXTURE_SIZE = 4096;

    @Implementation
    protected int getMaxTextureSize() {
        return MAX_TEXTURE_SIZE;
    }
}
