/*
 * RequestOptions subclass that AppRequestManager stores as its default options. Each method
 * delegates to RequestOptions and narrows the result, which holds because RequestOptions returns
 * this instance or, with auto-clone on, a clone that keeps this runtime class. copy matches clone
 * and applyOptions matches apply. overrideOriginalSize is override with Glide's original-size
 * marker, and downsample writes its option through this class's set.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Custom RequestOptions wrapper that enables type-safe chaining.
 * 
 * This class extends RequestOptions and returns AppRequestOptions
 * from its methods (via override of super methods), so chained calls keep this type.
 */
public final class AppRequestOptions extends RequestOptions {
    // Overrides the methods of RequestOptions to return AppRequestOptions.
    // Each method calls super and casts the result to AppRequestOptions.

    @Override
    public final AppRequestOptions set(Option option, Object value) {
        // The value is stored under the option's key, and setting the same option again replaces
        // it.
        var result = (AppRequestOptions)super.set(option, value);
        return result;
    }

    @Override
    public final AppRequestOptions signature(Key key) {
        // The key becomes part of the cache key, so a new signature bypasses entries cached under
        // the old one.
        var result = (AppRequestOptions)super.signature(key);
        return result;
    }

    @Override
    public final AppRequestOptions sizeMultiplier(float multiplier) {
        // Glide throws IllegalArgumentException for a multiplier outside 0 to 1; 0.5 loads at half
        // the target size.
        var result = (AppRequestOptions)super.sizeMultiplier(multiplier);
        return result;
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean skip) {
        // With true, the memory cache is neither read nor written for this load, while the disk
        // cache still applies.
        var result = (AppRequestOptions)super.skipMemoryCache(skip);
        return result;
    }

    @Override
    public final AppRequestOptions theme(Resources.Theme theme) {
        var result = (AppRequestOptions)super.theme(theme);
        return result;
    }

    @Override
    public final AppRequestOptions transform(Transformation transformation) {
        // super.transform marks the transformation as required.
        var result = (AppRequestOptions)super.transform(transformation);
        return result;
    }

    @Override
    public final AppRequestOptions useAnimationPool(boolean flag) {
        var result = (AppRequestOptions)super.useAnimationPool(flag);
        return result;
    }

    public final AppRequestOptions applyOptions(RequestOptions options) {
        // Takes RequestOptions rather than BaseRequestOptions; fields explicitly set on options
        // overwrite those here, and the rest stay as they are.
        return (AppRequestOptions)super.apply(options);
    }

    @Override
    public final AppRequestOptions apply(BaseRequestOptions options) {
        var result = (AppRequestOptions)super.apply(options);
        return result;
    }

    @Override
    public final AppRequestOptions autoClone() {
        // autoClone locks this instance, and each later modifier then works on a clone and leaves
        // this one unchanged.
        var result = (AppRequestOptions)super.autoClone();
        return result;
    }

    @Override
    public final AppRequestOptions centerCrop() {
        // A required transformation: a load whose resource type has no center-crop transformation
        // fails, where optionalCenterCrop would skip it.
        var result = (AppRequestOptions)super.centerCrop();
        return result;
    }

    @Override
    public final AppRequestOptions clone() {
       // clone yields a new AppRequestOptions and not this one.
       var result = (AppRequestOptions)super.clone();
        return result;
    }

    @Override
    public final AppRequestOptions centerInside() {
        var result = (AppRequestOptions)super.centerInside();
        return result;
    }

    @Override
    public final AppRequestOptions circleCrop() {
        var result = (AppRequestOptions)super.circleCrop();
        return result;
    }

    public final AppRequestOptions copy() {
        // Makes the same clone call as clone, under another name.
        var result = (AppRequestOptions)super.clone();
        return result;
    }

    @Override
    public final AppRequestOptions decode(Class resourceClass) {
        var result = (AppRequestOptions)super.decode(resourceClass);
        return result;
    }

    @Override
    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        var result = (AppRequestOptions)super.diskCacheStrategy(strategy);
        return result;
    }

    @Override
    public final AppRequestOptions downsample(DownsampleStrategy strategy) {
        var result = (AppRequestOptions)set(DownsampleStrategy.OPTION, strategy);
        return result;
    }

    @Override
    public final AppRequestOptions error(int resourceId) {
        var result = (AppRequestOptions)super.error(resourceId);
        return result;
    }

    @Override
    public final AppRequestOptions error(Drawable drawable) {
        var result = (AppRequestOptions)super.error(drawable);
        return result;
    }

    @Override
    public final AppRequestOptions fitCenter() {
        var result = (AppRequestOptions)super.fitCenter();
        return result;
    }

    @Override
    public final AppRequestOptions lock() {
        // After lock, changing this instance throws IllegalStateException unless auto-clone is on.
        return (AppRequestOptions)super.lock();
    }

    @Override
    public final AppRequestOptions optionalCenterCrop() {
        // Optional variant: it is skipped for resource types that have no matching transformation.
        var result = (AppRequestOptions)super.optionalCenterCrop();
        return result;
    }

    @Override
    public final AppRequestOptions optionalCenterInside() {
        var result = (AppRequestOptions)super.optionalCenterInside();
        return result;
    }

    @Override
    public final AppRequestOptions optionalFitCenter() {
        var result = (AppRequestOptions)super.optionalFitCenter();
        return result;
    }

    public final AppRequestOptions overrideOriginalSize() {
        // Integer.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL, so the resource keeps
        // the source's own width and height.
        var result = (AppRequestOptions)super.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return result;
    }

    @Override
    public final AppRequestOptions override(int width, int height) {
        var result = (AppRequestOptions)super.override(width, height);
        return result;
    }

    @Override
    public final AppRequestOptions placeholder(Drawable drawable) {
        var result = (AppRequestOptions)super.placeholder(drawable);
        return result;
    }

    @Override
    public final AppRequestOptions priority(Priority priority) {
        var result = (AppRequestOptions)super.priority(priority);
        return result;
    }
}
