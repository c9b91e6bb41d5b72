package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.c.a.i_2;
import e.c.a.o.l;
import e.c.a.o.p;

import java.io.File;

/**
 * Request manager that hands out GlideRequestBuilder instances and keeps stored options as
 * GlideRequestOptions.
 */
@SuppressWarnings("all")
public class GlideRequestManager extends i_2 {

    public GlideRequestManager(e.c.a.c_2 glide, l lifecycle, p requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public void B(e.c.a.r.g_2 requestOptions) {
        // Options of any other g_2 type are copied into a new GlideRequestOptions via b, so
        // super.B always receives this subtype.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().b(requestOptions);
        }
        super.B(requestOptions);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> d(Class<ResourceType> resourceClass) {
        // d and e_4 are inherited fields passed straight through. Every builder created here is a
        // GlideRequestBuilder.
        return new GlideRequestBuilder<>(d, this, resourceClass, e_4);
    }

    /**
     * The overrides below only cast the superclass builder to GlideRequestBuilder. They throw
     * ClassCastException if it is a different type.
     */
    @Override
    public GlideRequestBuilder<Bitmap> f() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public GlideRequestBuilder<Drawable> i() {
        return (GlideRequestBuilder<Drawable>) super.i();
    }

    @Override
    public GlideRequestBuilder<File> n() {
        return (GlideRequestBuilder<File>) super.n();
    }

    @Override
    public GlideRequestBuilder<e.c.a.n.l.h.c_2> o() {
        return (GlideRequestBuilder<e.c.a.n.l.h.c_2>) super.o();
    }

    @Override
    public GlideRequestBuilder<File> q() {
        return (GlideRequestBuilder<File>) super.q();
    }

    @Override
    public GlideRequestBuilder<Drawable> u(File model) {
        return (GlideRequestBuilder<Drawable>) super.u(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> v(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.v(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> w(String string) {
        return (GlideRequestBuilder<Drawable>) super.w(string);
    }
}
