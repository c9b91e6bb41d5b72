/*
 * Wraps Glide loads behind static helpers: views receive drawables directly, callbacks receive
 * bitmaps through a CustomTarget, and files are downloaded and then copied on a worker. Except for
 * preload and preDownload, each helper uses the given context, or the application context when it
 * is null. loadUrlDefault, loadUrlSized and loadUrl form a chain that ends in one CustomTarget
 * load, and loadUrlInto and loadUrlWithPlaceholder likewise end in a single into call. Results
 * reach callers only through ImageLoadCallback or FileDownloadCallback.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.AppContextUtils;
import app.util.ImageFileUtils;
import app.util.LogUtils;
import app.util.ThreadUtils;

import java.io.File;

/**
 * 描述: 图片加载工具封装类
 */
public class ImageLoader {

    /**
     * Log tag used by every log call in this class, either directly or through getTag.
     */
    public static final String TAG;

    static {
        TAG = "g";
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * id is a drawable resource, which Glide loads as a Drawable into imageView.
     */
    public static void loadResource(Context context, int id, ImageView imageView) {
        Glide.with(context == null ? AppContextUtils.getAppContext() : context).load(id).into(imageView);
    }


    /**
     * 加载图片
     *
     * @param context     context
     * @param url         url
     * @param width       width
     * @param height      height
     * @param options     RequestOptions
     * @param imageLoader 回调图片加载结果
     */
    public static void loadUrl(Context context, final String url, int width, int height, RequestOptions options, final ImageLoadCallback imageLoader) {
        // A size of zero or less on either side turns both sides into Integer.MIN_VALUE, which is
        // Glide's Target.SIZE_ORIGINAL. For example, width 300 with height 0 loads at the original
        // size, not 300 wide.
        if (width <= 0 || height <= 0) {
            LogUtils.debugTagged(getTag(), "loadImage() called with: url = [" + url + "], width , height == -2147483648");
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }
        Glide glide = (Glide) null;

        // with is static, so the call binds to the Glide class and the null variable is never
        // dereferenced. The bitmap reaches the target decoded at width by height, or at its
        // original size.
        glide.with(context == null ? AppContextUtils.getAppContext() : context).asBitmap().load(url).apply(options).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // url and imageLoader are final so the anonymous target can read them. resource is
                // logged only when it is non-null, but it is passed on either way.
                LogUtils.debugTagged(getTag(), "onLoadingSuccess() called with: url = [" + url);
                if (resource != null) {
                    LogUtils.debugTagged(getTag(), "onResourceReady() called with: getWidth = [" + resource.getWidth() + "], getHeight = [" + resource.getHeight() + "]");
                }
                if (imageLoader != null) {
                    imageLoader.onLoadSuccess(url, resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                LogUtils.errorTagged(getTag(), "onLoadFailed() called with: url = [" + url + "]");
                if (imageLoader != null) {
                    imageLoader.onLoadFailed(url);
                }
            }

            // Glide calls this when it clears the target, for example on cancel. Callers should
            // stop using any bitmap they kept at that point.
            @Override
            public void onLoadCleared(Drawable placeholder) {
                if (imageLoader != null) {
                    imageLoader.onLoadCleared();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                LogUtils.debugTagged(getTag(), "onLoadCleared() called with: url = [" + url + "]");
            }
        });
    }

    /**
     * Empty options mean that only the size and the bitmap decode shape this request.
     */
    public static void loadUrlSized(Context context, String url, int width, int height, ImageLoadCallback imageLoader) {
        loadUrl(context, url, width, height, new RequestOptions(), imageLoader);
    }

    public static void loadUrlInto(Context context, String url, final ImageView target) {
        loadUrlWithPlaceholder(context, url, target, 0);
    }

    public static void loadUrlWithPlaceholder(Context context, String url, final ImageView target, int phoRes) {
        RequestManager requestManager = Glide.with(context == null ? AppContextUtils.getAppContext() : context);
        // requestManager.load already yields a Drawable builder; the cast only restores that type
        // after placeholder.
        RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) requestManager.load(url).placeholder(phoRes);
        requestBuilder.into(target);
    }

    /**
     * Integer.MIN_VALUE falls into the non-positive branch of loadUrl, so the image loads at its
     * original size.
     */
    public static void loadUrlDefault(Context context, String url, ImageLoadCallback imageLoader) {
        loadUrlSized(context, url, Integer.MIN_VALUE, Integer.MIN_VALUE, imageLoader);
    }

    /**
     * 下载图片并复制到 target
     *
     * @param url      网络图url
     * @param callback 回调
     */
    public static void preDownload(final String url, final File target, final FileDownloadCallback callback) {
        LogUtils.debugTagged(TAG, "preDownload() called with: url = [" + url + "]");
        // get blocks until the download ends, so the work runs in a Runnable handed to
        // ThreadUtils.execute rather than on the calling thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE for both sides requests the original size; get waits until
                    // Glide returns the cached source file or throws.
                    File file = (File) Glide.with(AppContextUtils.getAppContext()).downloadOnly().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (file != null && file.exists()) {
                        boolean result = ImageFileUtils.copyFileByPath(file.getAbsolutePath(), target.getAbsolutePath());
                        LogUtils.debugTagged(getTag(), "preDownload() called file: " + file.getAbsolutePath() + ", result: " + result);
                        // Only a successful copy reports onDownloaded with target. A null or
                        // missing file, a failed copy or a caught exception falls through to
                        // onFail instead.
                        if (result) {
                            if (callback != null) {
                                callback.onDownloaded(target);
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * 预加载图片
     */

    public static void preload(Context context, String url) {
        // Fetches the image into the caches without any target. DiskCacheStrategy.RESOURCE stores
        // the decoded result on disk rather than the source data.
        Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).preload();
    }

    /**
     * Every method is an empty default, so subclasses override only the events they need.
     */
    public static abstract class ImageLoadCallback {

        public void onLoadSuccess(String url, Bitmap bitmap) {
        }

        public void onLoadFailed(String url) {
        }

        public void onLoadCleared() {
        }
    }

    /**
     * preDownload reports through these methods from inside its Runnable.
     */
    public interface FileDownloadCallback {
        void onDownloaded(File file);

        void onFail();
    }
}
