package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo 3.x (not served here): com.lzy.okgo.callback.FileCallback. Writes the
 * response body to destFileDir/destFileName, reporting downloadProgress on the main thread (at
 * most every 300 ms, and once at the end), and hands the file to onSuccess.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long REFRESH_RATE = 300;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String url = response.request().url().toString();
        // A null or empty destFileDir or destFileName is used as given here, while OkGo's
        // FileConvert falls back to a default download folder and to a file name taken from the
        // response. This stub also has only this two-argument constructor, not OkGo's no-argument
        // and name-only ones.
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        if (file.exists()) {
            file.delete();
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        final Progress progress = new Progress();
        progress.url = url;
        progress.filePath = file.getAbsolutePath();
        progress.fileName = destFileName;
        progress.totalSize = body.contentLength();
        long lastRefresh = 0;
        long lastPostedSize = -1;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                long now = System.currentTimeMillis();
                if (now - lastRefresh >= REFRESH_RATE || progress.currentSize == progress.totalSize) {
                    lastRefresh = now;
                    lastPostedSize = progress.currentSize;
                    postProgress(progress);
                }
            }
            if (lastPostedSize != progress.currentSize) {
                postProgress(progress);
            }
            out.flush();
            return file;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            response.close();
        }
    }

    private void postProgress(Progress progress) {
        progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1.0f / progress.totalSize : 0;
        final Progress copy = progress.copy();
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(copy);
            }
        });
    }
}
