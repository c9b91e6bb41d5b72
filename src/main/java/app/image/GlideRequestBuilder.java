package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e.c.a.h_2;
import e.c.a.i_2;
import e.c.a.r.a_2;

import java.io.File;

/**
 * Builder counterpart of GlideRequestOptions. Each override calls the superclass method and casts
 * the result to GlideRequestBuilder<TranscodeType>, so chained calls keep this type. None of them
 * changes what the superclass does. If the superclass returns a different builder type, the cast
 * throws ClassCastException.
 */
@SuppressWarnings("all")
public class GlideRequestBuilder<TranscodeType> extends h_2<TranscodeType> implements Cloneable {

    /**
     * The arguments are passed through unchanged. GlideRequestManager.d creates every instance of
     * this builder.
     */
    public GlideRequestBuilder(e.c.a.c_2 glide, i_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(e.c.a.r.f_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(requestListener);
    }

    /**
     * The superclass result is first held as an a_2 and then cast to this builder. A result that
     * is not a GlideRequestBuilder therefore fails at the cast on the return line.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> b(a_2<?> options) {
        @SuppressWarnings("unchecked") a_2<?> updatedOptions = super.b(options);
        return (GlideRequestBuilder<TranscodeType>) updatedOptions;
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    /**
     * Overriding clone keeps the copied builder typed as GlideRequestBuilder<TranscodeType>, so
     * options set on it afterwards chain with this type.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> g(Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.g(decodeClass);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> h(e.c.a.n.j.h_2 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(diskCacheStrategy);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> i(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> j(int errorId) {
        return (GlideRequestBuilder<TranscodeType>) super.j(errorId);
    }

    /**
     * y0, z0, A0 and B0 take the load source: a File, a resource Integer, any Object, or a String.
     * Each one only narrows the return type.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> y0(File model) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> z0(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(string);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> W(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.W(width, height);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> X(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.X(resourceId);
    }


    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> Y(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(priority);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> c0(e.c.a.n.d_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> d0(e.c.a.n.c_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(signature);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> e0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> f0(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(isCacheable);
    }

    /**
     * This override also suppresses the unchecked warning, unlike the others, because it takes the
     * generic h_2<Bitmap> value.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestBuilder<TranscodeType> g0(e.c.a.n.h_2<Bitmap> value) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(value);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> k0(boolean value) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(value);
    }
}
