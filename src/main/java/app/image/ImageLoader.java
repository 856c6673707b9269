package app.image;

import android.net.Uri;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;

/**
 * onFailure is a one-argument callback, and only the URL load takes one.
 */
public interface ImageLoader {
    /** Load from URL. */
    void loadImage(ImageView imageView, String url, ImageOptions request, String tag, Function1<Object, Unit> onFailure);

    /** Load from URI. */
    void loadUri(ImageView imageView, Uri uri, ImageOptions request);

    /** Load from local file. */
    void loadFile(ImageView imageView, File file, ImageOptions request);

    /** Load from drawable resource. */
    void loadResource(ImageView imageView, int resourceId, ImageOptions request);
}
