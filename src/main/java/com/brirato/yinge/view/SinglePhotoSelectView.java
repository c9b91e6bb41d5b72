/*
 * Lets the user pick one photo, shows it in this view, uploads it to object storage and reports
 * the results through OnPhotoSelectListener. pickPhoto asks for storage and camera permissions,
 * then openPhotoAlbum opens the selector. Its first result becomes a new PhotoSelectInfo held in
 * info; for an image, the local path is displayed, passed to onPhotoPathSelected and handed to
 * uploadPhoto. On success the upload callback stores the object key as the info's url and reports
 * it through onPhotoUrlChanged, while delete hides the view and reports null. setActivity must be
 * called before pickPhoto, because the permission request, the selector and Glide all use
 * activity.
 */
package com.brirato.yinge.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.PhotoSelectInfo;

import app.imageloader.PictureSelectorHelper;
import app.net.OssCredentialProvider;
import app.permission.PermissionUtils;
import app.util.EmptyUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.toast.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.Arrays;
import java.util.List;

public class SinglePhotoSelectView extends RelativeLayout {

    public ImageView picView;
    public ImageView deleteView;
    public TextView statusText;
    public View retryView;
    /**
     * Upload callbacks post through this handler so that view changes run on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest selection. It is replaced on each pick and updated in place by the upload
     * callbacks, so getInfo reflects status and url as they change.
     */
    public PhotoSelectInfo info;
    public OnPhotoSelectListener listener;
    public Activity activity;

    public SinglePhotoSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinglePhotoSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    /**
     * requestCode is passed on to the selector only after permissions are granted.
     */
    public void pickPhoto(int requestCode) {
        PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onAlwaysDenied(List<String> deniedList) {
                // When permissions are permanently denied, a dialog offers the system settings;
                // confirming it leads to onSettingConfirm below.
                PermissionUtils.showSettingDialog(activity, PermissionUtils.describePermissions(deniedList), this, deniedList);
            }

            @Override
            public void onDenied(List<String> permissions) {
                super.onDenied(permissions);
                ToastUtils.showShort("没有权限~");
            }

            @Override
            public void onGranted(List<String> permissions) {
                super.onGranted(permissions);
                openPhotoAlbum(requestCode);
            }

            @Override
            public void onSettingConfirm(List<String> permissions) {
                super.onSettingConfirm(permissions);
                PermissionUtils.openSettingsForResult(activity, 0x210);
            }
        }, PermissionUtils.PERMISSIONS_STORAGE_CAMERA);
    }

    /**
     * Uses this view's window token; it is called before the preview opens so that the keyboard
     * does not cover it.
     */
    public final void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);


    }

    public PhotoSelectInfo getInfo() {
        return info;
    }

    public final void init() {
        View root = inflate(getContext(), R.layout.view_upload_photo, this);
        picView = root.findViewById(R.id.upload_photo);
        deleteView = root.findViewById(R.id.delete);
        retryView = root.findViewById(R.id.retry);
        statusText = root.findViewById(R.id.progress_text);

        deleteView.setOnClickListener(v -> onDeleteClick(v));
    }

    /**
     * Decided only by the media's MIME type.
     */
    public final boolean isImageMedia(LocalMedia media) {
        return PictureMimeType.isHasImage(media.getMimeType());
    }

    public final void openPhotoAlbum(int requestCode) {
        LogUtils.debug("openPhotoAlbum() called with: limit = [" + 1 + "]");
        // The selector is opened with a limit of 1, as the log line shows, and only the first
        // result is used below.
        PictureSelectorHelper.openSelector(activity, requestCode, null, 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result == null || result.size() <= 0) {
                    return;
                }
                LogUtils.debug("onResult() called with: result.size() = [" + result.size() + "]");
                if (EmptyUtils.isCollectionEmpty(result)) {
                    return;
                }

                LocalMedia media = result.get(0);
                boolean isImage = isImageMedia(media);
                // When either value is 0, both are refilled from what MediaUtils reads at media.getPath():
                // the image reader for isImage, the video reader only for media matching isHasVideo.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    LogUtils.error("onResult() called with: media = [" + media.getRealPath() + "]");
                    if (isImage) {
                        MediaExtraInfo info = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(info.getWidth());
                        media.setHeight(info.getHeight());
                    } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo info = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                        media.setWidth(info.getWidth());
                        media.setHeight(info.getHeight());
                    }
                }
                // An image gets type 1 and status 2, anything else type 2 and status 1.
                int type = isImage ? 1 : 2;
                info = new PhotoSelectInfo(type);
                info.setMedia(media);
                // An image uses getCompressPath(). Other media use getAndroidQToPath() when non-empty, else
                // getPath().
                info.setPath(isImage ? media.getCompressPath() : (TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath()));
                info.setStatus(isImage ? 2 : 1);
                // Only an image is shown, previewed and uploaded here; other media end with info
                // being set.
                if (isImage) {
                    SinglePhotoSelectView.this.setVisibility(VISIBLE);
                    String url;
                    // With no local path, the stored url is used: it is kept as is when it
                    // contains "http", and otherwise it is treated as a relative key and appended
                    // to the image host base.
                    if (TextUtils.isEmpty(info.getPath())) {
                        if (info.getUrl().contains("http")) {
                            url = info.getUrl();
                        } else {
                            url = "https://images.app.example/" + info.getUrl();
                        }
                    } else {
                        url = info.getPath();
                    }
                    // Glide is given the application context, so the request is not tied to the
                    // activity's lifecycle.
                    Glide.with(activity.getApplicationContext())
                            .load(url)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(picView);

                    // The listener sees the local path before the upload starts, and it receives
                    // the remote key later through onPhotoUrlChanged.
                    if (listener != null) {
                        listener.onPhotoPathSelected(info.getPath());
                    }

                    picView.setOnClickListener(v -> showPreview(url, v));
                    uploadPhoto(info);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.debug("onCancel() called");
            }

            // Opens a full-screen viewer for this one url, with no source view for the transition,
            // a no-op page callback and the save button hidden.
            private void showPreview(String url, View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                hideKeyboard();

                new XPopup.Builder(getContext())
                        .asImageViewer(null, 0, Arrays.asList(new Object[]{url}), (popupView, position) -> {}, new SmartGlideImageLoader())
                        .isShowSaveButton(false)
                        .setBgColor(getResources().getColor(R.color.colorPrimary))
                        .show();

            }
        });
    }

    /**
     * Skips when there is nothing to upload. The object key is derived from the local path, and
     * the callbacks update this same info object.
     */
    public final void uploadPhoto(PhotoSelectInfo info) {
        if (info == null || TextUtils.isEmpty(info.getPath())) {
            return;
        }
        final String objectKey = FileUtils.generateFileName(info.getPath());

        PutObjectRequest put = new PutObjectRequest("example-bucket", objectKey, info.getPath());
        put.setProgressCallback((request, currentSize, totalSize) -> {
        });

        // onSuccess records the key as the url and sets status 4; onFailure sets status 3 and
        // shows retryView. Neither callback touches views directly; both post that work to
        // mainHandler.
        OssCredentialProvider.getInstance().createClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                info.setUrl(objectKey);
                info.setStatus(4);
                mainHandler.post(() -> onUploadSuccess(info));

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtils.error("onFailure() called with: request = [" + request + "], clientException = [" + clientException + "], serviceException = [" + serviceException + "]");
                info.setStatus(3);
                mainHandler.post(() -> showRetry());
            }

            private void showRetry() {
                retryView.setVisibility(VISIBLE);
            }

            // Hides the status text and reports the object key, not a full URL, as the new url.
            private void onUploadSuccess(PhotoSelectInfo info) {
                statusText.setVisibility(GONE);
                if (listener != null) {
                    listener.onPhotoUrlChanged(info.getUrl());
                }
            }
        });
    }

    /**
     * INVISIBLE keeps the view's space in the layout. info is left unchanged, so getInfo still
     * returns the last selection after a delete.
     */
    private void onDeleteClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onPhotoUrlChanged(null);
        }
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onPhotoPathSelected gets the local file path right after an image is picked;
     * onPhotoUrlChanged gets the uploaded object key on success and null on delete.
     */
    public interface OnPhotoSelectListener {
        void onPhotoUrlChanged(String url);
        void onPhotoPathSelected(String srcPath);
    }
}
