/*
 * Stores splash data in the shared-preference file "config" under key "consplash" as a raw JSON
 * string. It also decides whether a parsed SplashInfo can be shown. Callers use the single
 * INSTANCE.
 */
package app.splash;

import com.brirato.yinge.bean.SplashInfo;

import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;

import java.io.File;

public final class SplashCache {

    public static final SplashCache INSTANCE = new SplashCache();

    public final boolean isSplashValid(SplashInfo info) {
        // 过期时间校验
        if(info.getExpire_time() < System.currentTimeMillis() / 1000) {
            return false;
        }
        // 文件缓存校验
        String image = info.getImage();
        if(StringUtils.isNotEmpty(image)) {
            File file = FileUtils.getImageFile(image);
            // The image must already be on disk, not merely named, for the splash to count as
            // valid.
            if (file == null || !file.exists()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reads the same config/consplash entry that saveSplashInfo writes.
     */
    public final SplashInfo getSplashInfo() {
        String json = SpUtils.getString("config", "consplash", null);
        return JsonUtils.parseBean(json, SplashInfo.class);
    }

    public final void saveSplashInfo(String json) {
        LogUtils.debug("saveSplashInfo() called with: json = " + json);
        SpUtils.putString("config", "consplash", json);
    }
}
