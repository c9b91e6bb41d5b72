package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * 相册选择 (PictureSelector), thumbnails loaded with Glide.
 */
public class PictureSelectorHelper {

    /**
     * Opens the album.
     *
     * @param type      2: videos only; anything else: images only. 0 (an avatar) is cut square,
     *                  so the result has its cut path; images are compressed too, so they have
     *                  their compress path (a comment's image uploads that one)
     * @param selected  media already picked, shown as selected; may be null
     * @param maxCount  how many may be picked; 1 gives single selection
     * @param listener  gets the picked media
     */
    public static void openSelector(Activity activity, int type, List<LocalMedia> selected, int maxCount,
                                    OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(type == 2 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxCount)
                .isCamera(false)
                .selectionData(selected)
                .isEnableCrop(type == 0)
                .withAspectRatio(1, 1)
                .isCompress(type != 2)
                .forResult(listener);
    }

    /**
     * Loads the selector's images with Glide.
     */
    public static class GlideEngine implements ImageEngine {

        public static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
