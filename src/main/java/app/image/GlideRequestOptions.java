package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e.c.a.n.h_2;
import e.c.a.r.a_2;

/**
 * Every override here calls the superclass method and casts its result to GlideRequestOptions, so
 * a chain of calls keeps this type. None of them adds any behaviour of its own.
 */
@SuppressWarnings("all")
public final class GlideRequestOptions extends e.c.a.r.g_2 implements Cloneable {

    /**
     * The cast only succeeds if the superclass returns this same instance or another
     * GlideRequestOptions. Otherwise it throws ClassCastException when called.
     */
    @Override
    public GlideRequestOptions W(int width, int height) {
        return (GlideRequestOptions) super.W(width, height);
    }

    @Override
    public GlideRequestOptions X(int resourceId) {
        return (GlideRequestOptions) super.X(resourceId);
    }

    @Override
    public GlideRequestOptions Y(Priority priority) {
        return (GlideRequestOptions) super.Y(priority);
    }

    @Override
    public <Y> GlideRequestOptions c0(e.c.a.n.d_2<Y> option, Y value) {
        return (GlideRequestOptions) super.c0(option, value);
    }

    @Override
    public GlideRequestOptions d0(e.c.a.n.c_2 signature) {
        return (GlideRequestOptions) super.d0(signature);
    }

    @Override
    public GlideRequestOptions e0(float sizeMultiplier) {
        return (GlideRequestOptions) super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions f0(boolean isCacheable) {
        return (GlideRequestOptions) super.f0(isCacheable);
    }

    @Override
    public GlideRequestOptions g0(h_2<Bitmap> value) {
        return (GlideRequestOptions) super.g0(value);
    }

    @Override
    public GlideRequestOptions k0(boolean value) {
        return (GlideRequestOptions) super.k0(value);
    }

    /**
     * GlideRequestManager.B uses this to copy plain g_2 options into a fresh GlideRequestOptions.
     */
    @Override
    public GlideRequestOptions b(a_2<?> other) {
        return (GlideRequestOptions) super.b(other);
    }
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    /**
     * Overriding clone lets a copy keep the GlideRequestOptions type, so further chained calls on
     * the copy still return this type.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions g(Class<?> resourceClass) {
        return (GlideRequestOptions) super.g(resourceClass);
    }

    @Override
    public GlideRequestOptions h(e.c.a.n.j.h_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.h(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions i(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions j(int errorId) {
        return (GlideRequestOptions) super.j(errorId);
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

}
