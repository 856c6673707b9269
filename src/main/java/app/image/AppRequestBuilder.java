/*
 * Subclass of Glide's RequestBuilder whose overrides each call the RequestBuilder version and cast
 * the returned builder back to AppRequestBuilder, so a chain started from AppRequestManager keeps
 * this type. The casts hold because those superclass methods return this builder or a clone of it,
 * and a clone keeps the runtime class. AppRequestManager.as is where these builders are made, and
 * FetchImageRequest gets one through asRequestBuilder, loads an encoded URL into it and submits
 * it. Several pairs do the same work: apply and applyToBuilder, clone, copy and copyRequest,
 * thumbnail and withThumbnail.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Custom request builder that ensures type-safe method chaining.
 * 
 * This class extends Glide's RequestBuilder and overrides
 * its methods to return AppRequestBuilder instead of RequestBuilder.
 */
public final class AppRequestBuilder extends RequestBuilder {

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        // The value is stored under the option's key, so a later set with the same option replaces
        // it.
        var result = (AppRequestBuilder)super.set(option, value);
        return result;
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        // The signature key becomes part of the cache key, so changing it keeps results cached
        // under the old key from being reused.
        var result = (AppRequestBuilder)super.signature(key);
        return result;
    }

    @Override
    public final BaseRequestOptions sizeMultiplier(float multiplier) {
        // Glide rejects multipliers outside 0 to 1 with an IllegalArgumentException.
        var result = (AppRequestBuilder)super.sizeMultiplier(multiplier);
        return result;
    }

    @Override
    public final BaseRequestOptions skipMemoryCache(boolean skip) {
        var result = (AppRequestBuilder)super.skipMemoryCache(skip);
        return result;
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        var result = (AppRequestBuilder)super.theme(theme);
        return result;
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        // super.transform marks the transformation as required.
        var result = (AppRequestBuilder)super.transform(transformation);
        return result;
    }

    @Override
    public final BaseRequestOptions useAnimationPool(boolean flag) {
        var result = (AppRequestBuilder)super.useAnimationPool(flag);
        return result;
    }

    @Override
    public final RequestBuilder addListener(RequestListener requestListener) {
        // Appends to any listeners already registered, whereas listener and withListener replace
        // them.
        return (AppRequestBuilder)super.addListener(requestListener);
    }

    public final RequestBuilder applyToBuilder(BaseRequestOptions options) {
        // Makes the same call as apply, under another name.
        return (AppRequestBuilder)super.apply(options);
    }

    public final RequestBuilder copyRequest() {
        return (AppRequestBuilder)super.clone();
    }

    @Override
    public final RequestBuilder listener(RequestListener requestListener) {
        return (AppRequestBuilder)super.listener(requestListener);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (AppRequestBuilder)super.load(uri);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder)super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(Object model) {
        // A plain load(Object), the same path FetchImageRequest uses.
        return (AppRequestBuilder)super.load(model);
    }

    public final RequestBuilder thumbnail(AppRequestBuilder thumbnail) {
        return (AppRequestBuilder)super.thumbnail(thumbnail);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions options) {
        // RequestBuilder's apply returns a builder rather than bare options.
        return (AppRequestBuilder)super.apply(options);
    }

    public final AppRequestBuilder applyRequestOptions(RequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    public final AppRequestBuilder withListener(GlideRequestListener requestListener) {
        // The GlideRequestListener goes through the same replacing listener call, with the
        // narrower result type.
        return (AppRequestBuilder) super.listener(requestListener);
    }

    public final AppRequestBuilder withThumbnail(AppRequestBuilder thumbnail) {
        // Same as thumbnail: the thumbnail request runs alongside this one and its result is shown
        // until the full one arrives.
        return (AppRequestBuilder) super.thumbnail(thumbnail);
    }

    @Override
    public final RequestBuilder clone() {
        // clone and copy both go through RequestBuilder's clone, so they return the same kind of copy.
        var result = (AppRequestBuilder)super.clone();
        return result;
    }

    public final BaseRequestOptions copy() {
        var result = (AppRequestBuilder)super.clone();
        return result;
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        var result = (AppRequestBuilder)super.decode(resourceClass);
        return result;
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        var result = (AppRequestBuilder)super.diskCacheStrategy(strategy);
        return result;
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Stores the strategy through this class's set under DownsampleStrategy.OPTION, so the
        // result is cast there as well as here.
        var result = (AppRequestBuilder)set(DownsampleStrategy.OPTION, strategy);
        return result;
    }

    @Override
    public final BaseRequestOptions error(int resourceId) {
        var result = (AppRequestBuilder)super.error(resourceId);
        return result;
    }

    @Override
    public final BaseRequestOptions error(Drawable drawable) {
        var result = (AppRequestBuilder)super.error(drawable);
        return result;
    }

    @Override
    public final BaseRequestOptions lock() {
        // After lock, further changes throw IllegalStateException unless auto-clone is on, so a
        // locked builder must be cloned before it is changed.
        return (AppRequestBuilder)super.lock();
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        var result = (AppRequestBuilder)super.optionalCenterCrop();
        return result;
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        var result = (AppRequestBuilder)super.optionalCenterInside();
        return result;
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        var result = (AppRequestBuilder)super.optionalFitCenter();
        return result;
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        // Fixes the target size in pixels instead of measuring the view; Integer.MIN_VALUE,
        // Glide's Target.SIZE_ORIGINAL, keeps the source size.
        var result = (AppRequestBuilder)super.override(width, height);
        return result;
    }

    @Override
    public final BaseRequestOptions placeholder(Drawable drawable) {
        var result = (AppRequestBuilder)super.placeholder(drawable);
        return result;
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        var result = (AppRequestBuilder)super.priority(priority);
        return result;
    }

    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class clazz, Context context) {
        // clazz is the resource type the builder produces, for example Bitmap when it is reached
        // through asBitmap.
        super(glide, requestManager, clazz, context);
    }
}
