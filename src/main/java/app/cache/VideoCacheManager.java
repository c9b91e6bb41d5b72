package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.google.android.exoplayer2.ui.PlayerView;

import e.g.a.f_2;
import e.l.a.a.a3.m0;
import e.l.a.a.i2;
import e.l.a.a.m1;
import e.l.a.a.v2.c0;
import e.l.a.a.v2.h0;
import e.l.a.a.z2.q;
import e.l.a.a.z2.r;

import g.y.c.w;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * 视频缓存管理
 *
 */
public final class VideoCacheManager {

    public static final Companion companion = new Companion();


    /**
     * Volatile, so a proxy set by init on one thread is seen by readers on others. It stays null
     * until init runs.
     */
    public volatile f_2 proxy;

    /**
     * Stays the simple class name until init replaces it. Sources created before init send this
     * value.
     */
    public String userAgent = VideoCacheManager.class.getSimpleName();

    public final Map<Long, Pair<i2, PlayerView>> playerMap = new LinkedHashMap<>();

    public volatile static VideoCacheManager instance;

    public VideoCacheManager() {
    }


    public final void init(Context context, String userAgent) {
        w.e(context, "context");
        w.e(userAgent, "userAgent");

        proxy = newProxyCache(context);

        this.userAgent = m0.b0(context, userAgent);
    }

    public final c0 createMediaSource2(Context context, String uri) {
        w.e(context, "context");
        w.e(uri, "uri");

        r.b_2 httpDataSourceFactory = new r.b_2();
        httpDataSourceFactory.c(this.userAgent);

        q dataSourceFactory = new q(context, httpDataSourceFactory);

        m1.c_2 b = new m1.c_2().c(uri);

        String proxyUrl = getProxyUrl2(uri);
        // Falls back to the original uri when getProxyUrl2 returns null, which always happens
        // before init.
        m1 mediaItem = b.f(proxyUrl != null ? proxyUrl : uri).a();

        h0.b_2 factory = new h0.b_2(dataSourceFactory);

        h0 mediaSource = factory.a(mediaItem);

        w.d(mediaSource, "Factory(mDataSourceFactory).createMediaSource(mediaItem)");

        return mediaSource;
    }

    /**
     * @return null or 视频地址
     */
    public final String getProxyUrl2(String url) {
        w.e(url, "url");
        // Reads the volatile field once, so the null check and the call use the same instance.
        f_2 proxy = this.proxy;
        return proxy == null ? null : proxy.j(url);
    }


    public final f_2 newProxyCache(Context context) {
        f_2 proxyCache = new f_2.b_2(context)
                .c(getDiskCacheDirectory2(context))// 设置磁盘存储地址
                .d(1024 * 1024 * 1024)     // 设置可存储1G资源
                .a();
        w.d(proxyCache,
                "Builder(context)\n                .cacheDirectory(getDiskCacheDirectory(context)) // 设置磁盘存储地址\n                .maxCacheSize(1024 * 1024 * 1024)     // 设置可存储1G资源\n                .build()");
        return proxyCache;
    }

    @SuppressLint("SdCardPath")
    public final File getDiskCacheDirectory2(Context context) {
        w.e(context, "context");
        File cacheFile = null;

        // getExternalStorageState returns "" when it catches an exception, so this check fails and
        // the internal cache is used.
        if (w.a(Environment.MEDIA_MOUNTED, getExternalStorageState())) {
            cacheFile = getExternalCacheDir(context);
        }
        // The fallback order is the external "Cache" files dir, then the context cache dir, then a
        // path built from the package name.
        if (null == cacheFile) {
            cacheFile = context.getCacheDir();
        }
        if (null == cacheFile) {
            cacheFile = new File("/data/data/" + context.getPackageName() + "/cache/");
        }
        // Only builds the path; the "Video" subdirectory is not created here.
        return new File(cacheFile, "Video");
    }

    /**
     * 注意这个参数用的Cache
     */
    public final File getExternalCacheDir(Context context) {
        File dataDir = context.getExternalFilesDir("Cache");
        if (dataDir == null) {
            return null;
        }
        // Returns null when the directory cannot be created, so the caller moves on to the next
        // fallback.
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

        /**
         * Creates the instance lazily on the first call. init must still be called before proxy
         * URLs are returned.
         */
        public final VideoCacheManager getInstance() {
            VideoCacheManager instance = VideoCacheManager.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = new VideoCacheManager();
                    VideoCacheManager.setInstance(instance);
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
