package app.feed.ui;

import android.content.Context;

import com.aliyun.player.nativeclass.CacheConfig;

import java.io.File;

public class PlayerCacheConfig extends CacheConfig {

    public static PlayerCacheConfig instance;

    /**
     * The config is built on the first call only. Later calls return it and ignore their context.
     * The cache lives in the app's external files directory, or the internal files directory
     * when external storage is unavailable, capped at 1024 MB.
     */
    public static PlayerCacheConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerCacheConfig();
            instance.mEnable = true;
            File playerFile = context.getExternalFilesDir(null);
            if (playerFile == null) {
                playerFile = context.getFilesDir();
            }
            if (!playerFile.exists()) {
                playerFile.mkdirs();
            }
            instance.mDir = playerFile.getAbsolutePath();
            instance.mMaxSizeMB = 1024;
            instance.mMaxDurationS = 5000;
        }
        return instance;
    }
}
