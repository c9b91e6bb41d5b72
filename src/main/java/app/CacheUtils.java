package app;

import app.util.Md5Utils;

/**
 * Names of cache files.
 */
public class CacheUtils {

    /**
     * The md5 hex of the url, so every url gets its own file name.
     */
    public static String buildName(String url) {
        return Md5Utils.md5Hex(url.getBytes());
    }
}
