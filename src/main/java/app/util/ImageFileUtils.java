/*
 * Copies files using 1 KB reads and saves bitmaps as JPEG files, then asks the media scanner to
 * index each saved file. Both report success as a boolean rather than throwing on I/O errors.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {
    public static final boolean copyFile(File sourceFile, File targetFile)
            throws Exception {
        boolean result = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {

            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // Closing here and again in finally does no harm for file streams. result becomes true
            // only after every byte has been written and both streams are closed.
            fis.close();
            fos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static final boolean copyFileByPath(String sSrcPath, String sDestPath)
            throws Exception {
        boolean result = false;
        try {
            result = copyFile(new File(sSrcPath), new File(sDestPath));
        } catch (IOException e) {
            e.printStackTrace();

        }
        return result;
    }


    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, String filename) {

        boolean result = false;
        FileOutputStream fileOutputStream = null;
        File folder = new File(path);
        // Creates the folder when it is missing, and returns false only if that creation fails.
        if ((folder.exists()) ? false : (!folder.mkdirs())) {
            return result;
        }
        File file = new File(folder, filename);
        try {
            fileOutputStream = new FileOutputStream(file);
            // Always encodes JPEG at quality 100, whatever extension the file name has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            intent.setData(uri);
            context.sendBroadcast(intent);
            result = true;
        } catch (IOException e) {
            result = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
