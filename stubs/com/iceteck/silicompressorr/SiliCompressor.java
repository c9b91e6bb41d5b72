package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

/**
 * Stand-in for SiliCompressor (com.iceteck.silicompressorr:silicompressor, not served here).
 * Only the video call the app makes is kept. There is no transcoder on this host, so
 * compressVideo writes the source video unchanged into the destination directory and returns the
 * new file's path, as the library does with its compressed output; the requested size and bitrate
 * are not applied.
 */
public class SiliCompressor {

    private static volatile SiliCompressor singleton;

    private final Context context;

    public SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            synchronized (SiliCompressor.class) {
                if (singleton == null) {
                    singleton = new SiliCompressor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return singleton;
    }

    /**
     * @return the path of the output file in destinationDir, named VIDEO_&lt;time&gt;.mp4 like the
     *     library's output
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        File source = new File(videoFilePath);
        File dir = new File(destinationDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + destinationDir);
        }
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("compressVideo failed: " + e, e);
        }
        return out.getAbsolutePath();
    }
}
