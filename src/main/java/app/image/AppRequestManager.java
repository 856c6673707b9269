/*
 * Glide RequestManager subclass whose as override makes every typed builder an AppRequestBuilder.
 * asBitmap and asRequestBuilder both go through super.asBitmap, which calls as, so their casts
 * hold. setRequestOptions passes AppRequestOptions through unchanged and wraps any other options
 * in a new AppRequestOptions first.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Custom RequestManager that ensures type-safe request building.
 * 
 * It extends Glide's RequestManager and creates AppRequestBuilder instances,
 * and wraps plain request options in AppRequestOptions.
 */
public final class AppRequestManager extends RequestManager {

    @Override
    public final RequestBuilder as(Class resourceClass) {
        return new AppRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (AppRequestBuilder)super.asBitmap();
    }

    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        // Plain RequestOptions are copied onto a new AppRequestOptions, so the superclass receives
        // that type and the caller's instance is left unchanged.
        var isAppOptions = requestOptions instanceof AppRequestOptions;

        if (isAppOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
        }

    }

    public final AppRequestBuilder asRequestBuilder() {
        return (AppRequestBuilder) super.asBitmap();
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super( glide,  lifecycle,  treeNode,  context);
    }
}
