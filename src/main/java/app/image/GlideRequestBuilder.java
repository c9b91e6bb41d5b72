/*
 * Gives Glide's RequestBuilder a self-typed API, so chained option and load calls keep returning
 * GlideRequestBuilder instead of the base type. Every override delegates to the superclass, which
 * holds and updates all request state, and then casts the result back; the class adds no fields.
 * Such a cast succeeds only when the superclass hands back this builder or a clone of it, so the
 * runtime class must stay GlideRequestBuilder through the whole chain. GlideRequestManager
 * produces these builders, and GlideRequestOptions supplies the matching self-typed options.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * With all warnings suppressed for the class, none of the unchecked casts below raises a warning.
 */
@SuppressWarnings("all")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The arguments are passed through unchanged. GlideRequestManager.as creates every instance of
     * this builder.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The listener is stored on this builder, so it must be set before into or submit for it to
     * observe that request.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * The superclass result is first held as a BaseRequestOptions and then cast to this builder. A result that
     * is not a GlideRequestBuilder therefore fails at the cast on the return line.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        @SuppressWarnings("unchecked") BaseRequestOptions<?> updatedOptions = super.apply(options);
        return (GlideRequestBuilder<TranscodeType>) updatedOptions;
    }

    /**
     * Glide applies this crop as a required transformation, unlike optionalCenterCrop below. A
     * resource type with no registered crop therefore fails the load instead of passing through
     * unchanged.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    /**
     * The copy keeps the same runtime class, so the cast holds, and later changes to the clone
     * leave this builder untouched.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Sets the class the source is decoded to before Glide transcodes it to TranscodeType.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    /**
     * errorId is a drawable resource that is shown in the target when the load fails.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> error(int errorId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(errorId);
    }

    /**
     * The load overloads take the load source: a File, a resource Integer, any Object, or a String.
     * Each one only narrows the return type.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(File model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * The optional variants apply their transformation only to resource types that have one
     * registered, and skip the rest without failing.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Fixes the decode size in pixels, in place of the size measured from the target view.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * resourceId is shown in the target while the load is still running.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }


    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Y ties the value's type to the Option, so a mismatched pair fails at compile time rather
     * than at load time.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * The key becomes part of the cache key, so changing it forces a fresh load of the same
     * source.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Scales the target size, for example 0.5 on a 200x100 view loads at 100x50. Glide rejects
     * values outside 0 to 1.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Passing true makes this request bypass the memory cache.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(isCacheable);
    }

    /**
     * This override also suppresses the unchecked warning, unlike the others, because it takes the
     * generic Transformation<Bitmap> value.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> value) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(value);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(value);
    }
}
