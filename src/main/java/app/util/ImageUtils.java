/*
 * Handles images: reads sizes from a file header or URL, writes bitmaps to the gallery through
 * MediaStore from base64 text or from a download made after a storage permission request, and
 * blurs a bitmap. Both save paths end in saveToGallery, and the blur makes two passes over one
 * pixel array, along rows and then along columns.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import app.image.ImageLoader;
import app.permission.PermissionUtils;
import app.util.toast.ToastUtils;

import java.util.List;

/**
 * 图片: sizes, blur, saving to the gallery.
 */
public class ImageUtils {

    public static final String TAG = "ImageUtils";

    /**
     * Width and height of a local image file, read from its header only. (0, 0) when it cannot
     * be read.
     */
    public static Pair<Integer, Integer> getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without a bitmap; a failed decode sets
        // them to -1 and an empty path leaves 0, so the clamp gives (0, 0).
        options.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.decodeFile(path, options);
        }
        return new Pair<>(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Width and height carried by an image URL's w and h query parameters ("...jpg?w=1080&h=720").
     * A missing value is 0.
     */
    public static Pair<Integer, Integer> getImageSizeFromUrl(String url) {
        int[] size = StringUtils.getSizeFromUrl(url);
        return new Pair<>(size[0], size[1]);
    }

    /**
     * Saves a base64 image ("data:image/png;base64,...." or the bare base64 text) to the gallery.
     *
     * @return true when saved
     */
    public static boolean saveBase64Image(Activity activity, String base64) {
        if (activity == null || TextUtils.isEmpty(base64)) {
            return false;
        }
        try {
            // Keeps only the text after the first comma, so "data:image/png;base64,XXXX" becomes
            // "XXXX"; text without a comma is decoded whole.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(",") + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Bytes that are not an image give a null bitmap, hence false; bad base64 throws and
            // is caught below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return saveToGallery(activity, bitmap);
        } catch (Exception e) {
            LogUtils.errorTagged(TAG, "saveBase64Image() e: " + e);
            return false;
        }
    }

    /**
     * Asks for the storage permission, then downloads the image and saves it to the gallery; the
     * result is toasted.
     */
    public static void saveImageWithPermission(final Activity activity, final String url) {
        // A permanent denial offers the settings dialog, a plain denial only toasts, and only a
        // grant starts the download.
        PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {

            @Override
            public void onAlwaysDenied(List<String> permissions) {
                PermissionUtils.showSettingDialog(activity,
                        PermissionUtils.describePermissions(permissions) + "保存图片哦~", this, permissions);
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtils.showShort("没有权限，无法保存图片哦~");
            }

            @Override
            public void onGranted(List<String> permissions) {
                ImageLoader.loadUrlDefault(activity, url, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        ToastUtils.showShort(saveToGallery(activity, bitmap) ? "保存成功" : "保存失败");
                    }

                    @Override
                    public void onLoadFailed(String url) {
                        ToastUtils.showShort("保存失败");
                    }
                });
            }

            @Override
            public void onSettingConfirm(List<String> permissions) {
                PermissionUtils.openSettingsForResult(activity, 528);
            }
        }, PermissionUtils.PERMISSIONS_STORAGE);
    }

    /** 保存到相册 */
    public static boolean saveToGallery(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String name = "yinge_" + System.currentTimeMillis();
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, name);
        LogUtils.debugTagged(TAG, "saveToGallery() uri: " + uri);
        // insertImage returns null when the image cannot be written, which becomes false here.
        return uri != null;
    }

    /**
     * Stack blur (Mario Klingemann's algorithm).
     *
     * @param sentBitmap         原图
     * @param radius             模糊半径, less than 1 returns null
     * @param canReuseInBitmap   true blurs the given bitmap in place, false blurs a copy
     */
    public static Bitmap blurBitmap(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // Only a mutable bitmap can be reused, since setPixels at the end writes into it;
        // otherwise a mutable ARGB_8888 copy is blurred and the argument is left alone.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (radius < 1) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Pixels are read in row order, so index y * w + x is pixel (x, y); the vertical pass
        // writes its result back into this array.
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;

        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        int[] vmin = new int[Math.max(w, h)];

        // divsum is the sum of the triangular weights r1 - |i|: for radius 2 the weights are 1, 2,
        // 3, 2, 1, and (5 + 1) / 2 squared is 9.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // dv turns a weighted sum into its average by lookup; the largest sum, 255 * divsum, stays
        // below the table size.
        int[] dv = new int[256 * divsum];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        yw = yi = 0;

        // stack is a ring of div channel triples for the window; stackpointer marks its centre.
        int[][] stack = new int[div][3];
        int stackpointer;
        int stackstart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        for (y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -radius; i <= radius; i++) {
                // Priming clamps positions to the row edges, so the first and last pixels repeat
                // where the window hangs past them.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // The out sums hold the centre and left half, which lose weight as the window
                // moves right; the in sums hold the right half, which gain it.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Sliding one step lowers every outgoing-side weight by one, so subtracting their
                // plain sum updates rsum without a loop.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (y == 0) {
                    // The entering pixel's column, clamped to the last column, is the same for
                    // every row, so it is worked out on the first row and reused.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += w;
        }
        // The vertical pass runs the same window down each column, reading the horizontal results
        // in r, g and b rather than the source pixels.
        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                // yp starts radius rows above the top; max(0, yp) clamps to row 0, so the top
                // pixel repeats above the edge, and yp stops advancing once i reaches hm.
                yi = Math.max(0, yp) + x;

                sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = r1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Keeps the source alpha
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // vmin is reused to hold the entering pixel's row start, y + r1 clamped to the
                    // last row and times w, worked out on the first column.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += w;
            }
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
