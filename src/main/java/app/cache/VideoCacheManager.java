/*
 * Wraps one HttpProxyCacheServer so that ExoPlayer sources read video through a local disk cache.
 * Callers get the shared manager from Companion.getInstance(), call init once to create the proxy
 * and build the user agent, then call createMediaSource for each uri. getProxyUrl sends the uri
 * through the proxy once it exists. newProxyCache picks its folder through getDiskCacheDirectory,
 * which tries external app storage, then the internal cache, then a fixed path. The proxy and
 * userAgent fields are set by init and read by every source built afterwards.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.google.android.exoplayer2.ui.PlayerView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * 视频缓存管理
 *
 */
public final class VideoCacheManager {

    public static final Companion Companion = new Companion();


    /**
     * Null until init runs; volatile so that a thread calling getProxyUrl sees a proxy set by
     * another thread.
     */
    public volatile HttpProxyCacheServer proxy;

    /**
     * Used by createMediaSource when init was never called; init replaces it.
     */
    public String userAgent = VideoCacheManager.class.getSimpleName();

    public final Map<Long, Pair<SimpleExoPlayer, PlayerView>> playerMap = new LinkedHashMap<>();

    /**
     * Read and written through getInstance and setInstance; volatile so that a manager published
     * inside Companion's lock is visible to threads that read without the lock.
     */
    public volatile static VideoCacheManager instance;

    public VideoCacheManager() {
    }


    public final void init(Context context, String userAgent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userAgent, "userAgent");

        // Each init call builds a new proxy server and replaces the field, so sources built
        // afterwards use the newest proxy.
        proxy = newProxyCache(context);

        // Util.getUserAgent adds app version and platform details to the given name; the HTTP
        // factory in createMediaSource sends the result.
        this.userAgent = Util.getUserAgent(context, userAgent);
    }

    public final MediaSource createMediaSource(Context context, String uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(this.userAgent);

        // Wrapping the HTTP factory lets the source also open non-HTTP uris such as local files,
        // while HTTP requests, including those sent to the proxy, carry userAgent.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, httpDataSourceFactory);

        // The media id keeps the original uri even when the uri that is played is the proxy
        // address.
        MediaItem.Builder b = new MediaItem.Builder().setMediaId(uri);

        String proxyUrl = getProxyUrl(uri);
        // Falls back to the original uri when getProxyUrl returns null, which always happens
        // before init.
        MediaItem mediaItem = b.setUri(proxyUrl != null ? proxyUrl : uri).build();

        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);

        ProgressiveMediaSource mediaSource = factory.createMediaSource(mediaItem);

        Intrinsics.checkNotNullExpressionValue(mediaSource, "Factory(mDataSourceFactory).createMediaSource(mediaItem)");

        return mediaSource;
    }

    /**
     * @return null or 视频地址
     */
    public final String getProxyUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        HttpProxyCacheServer proxy = this.proxy;
        // Reads the volatile field once into a local, so the null check and the call use the same
        // proxy.
        return proxy == null ? null : proxy.getProxyUrl(url);
    }


    public final HttpProxyCacheServer newProxyCache(Context context) {
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes, which fits in an int without overflow.
        HttpProxyCacheServer proxyCache = new HttpProxyCacheServer.Builder(context)
                .cacheDirectory(getDiskCacheDirectory(context))// 设置磁盘存储地址
                .maxCacheSize(1024 * 1024 * 1024)     // 设置可存储1G资源
                .build();
        Intrinsics.checkNotNullExpressionValue(proxyCache,
                "Builder(context)\n                .cacheDirectory(getDiskCacheDirectory(context)) // 设置磁盘存储地址\n                .maxCacheSize(1024 * 1024 * 1024)     // 设置可存储1G资源\n                .build()");
        return proxyCache;
    }

    @SuppressLint("SdCardPath")
    public final File getDiskCacheDirectory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File cacheFile = null;

        // External storage is tried only when it is mounted; a failed state read counts as not
        // mounted.
        if (Intrinsics.areEqual(Environment.MEDIA_MOUNTED, getExternalStorageState())) {
            cacheFile = getExternalCacheDir(context);
        }
        // getExternalCacheDir returns null when the folder is missing and cannot be created, so
        // the internal cache dir is used next.
        if (null == cacheFile) {
            cacheFile = context.getCacheDir();
        }
        if (null == cacheFile) {
            cacheFile = new File("/data/data/" + context.getPackageName() + "/cache/");
        }
        // Only the path of the Video subfolder is returned; it is not created here.
        return new File(cacheFile, "Video");
    }

    /**
     * 注意这个参数用的Cache
     */
    public final File getExternalCacheDir(Context context) {
        File dataDir = context.getExternalFilesDir("Cache");
        // Null means the platform gave no external files folder.
        if (dataDir == null) {
            return null;
        }
        // Creates the folder if it is missing, and returns null if mkdirs fails.
        return (dataDir.exists() || dataDir.mkdirs()) ? dataDir : null;
    }

    public final String getExternalStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (NullPointerException npe) {
            return "";
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public final VideoCacheManager getInstance() {
            VideoCacheManager instance = VideoCacheManager.getInstance();
            if (instance == null) {
                // Locks on the Companion object and reads again, so that two threads that both saw
                // null create only one manager.
                synchronized (this) {
                    instance = VideoCacheManager.getInstance();
                    if (instance == null) {
                        instance = new VideoCacheManager();
                        VideoCacheManager.setInstance(instance);
                    }
                }
            }
            return instance;
        }

    }

    public static final VideoCacheManager getInstance() {
        return VideoCacheManager.instance;
    }

    public static final void setInstance(VideoCacheManager videoCacheManager) {
        VideoCacheManager.instance = videoCacheManager;
    }
}
