/*
 * Manages the app's storage directories. It finds a writable subdirectory by trying external roots
 * and then internal ones, builds image and cache file locations, measures and clears the cache and
 * files directories, and names uploads from the user's uid and an MD5 hash. getTotalCacheSize
 * measures exactly the three directories that clearAppCache deletes, so the reported size matches
 * what clearing removes.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * 清除app缓存
     */
    public static void clearAppCache(Context context) {
        //清除内部缓存
        deleteRecursive(context.getCacheDir());
        // deleteRecursive also deletes each root directory itself, not only its contents.
        deleteRecursive(context.getFilesDir());
        //清除外部缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除目录或者是文件
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        // A null target counts as deleted. Children are removed first because a directory must be
        // empty before it can be deleted, and the first failed child stops the walk with false.
        if (null == fileOrDirectory) {
            return true;
        }
        if (fileOrDirectory.isDirectory()) {
            for (String file : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, file))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public static File getCacheFile(Context context) {
        return FileUtils.getStorageDir(context, "/cache");
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // Any exception, such as a null listing for an unreadable folder, is caught here, so
            // that folder contributes only what was summed before the failure.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Example: 1,572,864 bytes gives kb = 1536. The whole part is 1536 / 1024 = 1 and the fraction,
     * in tenths, is 512 * 10 / 1024 = 5, producing "1.5M".
     */
    public static String formatFileSize(long fileS) {// 转换文件大小
        // Sizes under 1024 KB yield "0.xM"; e.g. 524288 bytes gives kb 512 and "0.5M".
        long kb = fileS / 1024;
        return (int) (kb / 1024) + "." + (int) (kb % 1024) * 10 / 1024 + "M";
    }

    public static File getImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Only the last path segment is kept, so every image is placed in the shared images
        // directory by file name alone.
        return new File(getImagesDir(AppContextUtils.getAppContext()), path.substring(path.lastIndexOf("/") + 1));
    }

    public static File getImagesDir(Context context) {
        return FileUtils.getStorageDir(context, "/images");
    }

    public static String generateFileName(String path) {
        String tempPath = UserManager.getInstance().getUid() + "_" + System.currentTimeMillis() + "_" + path.substring(path.lastIndexOf("/") + 1);
        LogUtils.debug("getFileName() called with: tempPath = [" + tempPath + "]");
        try {
            // E.g. "dir/photo.jpg" becomes "<uid>_<millis>_photo.jpg", and the result is the MD5
            // hex of the part before the last dot plus ".jpg". A name with no dot makes substring
            // throw, and the unhashed name is returned instead.
            return Md5Utils.md5Hex(tempPath.substring(0, tempPath.lastIndexOf(".")).getBytes()) + tempPath.substring(tempPath.lastIndexOf("."));
        } catch (Exception e) {
            LogUtils.error("getFileName() called with: e = [" + e + "]");
        }
        return tempPath;
    }

    /**
     * @param subdir The name of the directory to get.
     * @return The handle to the directory or null upon failure.
     */
    public static File getStorageDir(Context context, String subdir) {

        if (context == null) {
            return null;
        }

        File result = null;

        // Roots are tried in this order: external files, external cache, internal files, internal
        // cache. The first root that is writable and holds, or can create, the subdirectory wins;
        // otherwise the method returns null.
        File file = getOrCreateSubDir(context.getExternalFilesDir(null), subdir);
        if (file != null) {
            return file;
        }

        file = getOrCreateSubDir(context.getExternalCacheDir(), subdir);
        if (file != null) {
            return file;
        }

        file = getOrCreateSubDir(context.getFilesDir(), subdir);
        if (file != null) {
            return file;
        }

        file = getOrCreateSubDir(context.getCacheDir(), subdir);
        if (file != null) {
            return file;
        }

        return result;
    }

    public static File getDownloadDir() {
        File file = null;
        try {
            // The File is returned whether or not mkdirs succeeded; it is null only if building it
            // throws.
            file = new File(Environment.getExternalStorageDirectory(), "Download");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {

        }
        return file;
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        cacheSize += getFolderSize(context.getFilesDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(cacheSize);
    }

    public static File getOrCreateSubDir(File dir, String subdir) {
        if (isWritableDir(dir)) {
            File villainReportsDir = new File(dir, subdir);
            if (!villainReportsDir.exists()) {
                if (!villainReportsDir.mkdirs()) {
                    return null;
                }
            }
            return villainReportsDir;
        } else {

            return null;
        }
    }

    public static boolean isWritableDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // A null listing means the directory cannot be read, so it is rejected before the
        // permission checks.
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }

        if (!dir.canRead() || !dir.canWrite()) {
            return false;
        }

        return true;
    }

}
