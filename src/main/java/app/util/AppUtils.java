package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App version, web user agent and APK install.
 */
public class AppUtils {

    public static final String TAG = "AppUtils";

    /** FileProvider authority declared in the manifest */
    public static final String FILE_PROVIDER_AUTHORITY = "com.brirato.yinge.fileprovider";

    /**
     * Returns "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.errorTagged(TAG, "getVersionName() e: " + e);
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers: "1.10.0" is newer than "1.9". A missing
     * part counts as 0, a part that is not a number too.
     *
     * @return > 0 when version1 is newer, < 0 when older, 0 when equal
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 - v2;
            }
        }
        return 0;
    }

    private static int parseInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Suffix appended to the web view's user agent, so that pages know the app and its version.
     *
     * @param type 页面类型
     */
    public static String getUserAgent(Context context, int type) {
        return " yinge/" + getVersionName(context) + " (android; type " + type + ")";
    }

    /**
     * 安装APK: hands the file to the package installer through the FileProvider.
     */
    public static void requestFileAccess(File apkFile) {
        Context context = AppContextUtils.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
