/*
 * Shows a user's avatar full screen with one action button. On another user's page the button
 * saves the image; otherwise it lets the user pick a picture, uploads the cropped file to OSS
 * object storage and then asks the presenter to set the object key as the avatar. The upload runs
 * asynchronously. Success goes to ProfilePresenter.uploadAvatar, and failure shows a toast posted
 * through the main-thread handler. showAvatar, the ProfileView callback, updates the cached user
 * info, broadcasts the change and loads the new image. The presenter is created on first use and
 * detached in onDestroy.
 */
package com.brirato.yinge.feature.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brirato.yinge.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.velvania.comm.bean.UserMainInfo;

import app.base.BaseActivity;
import app.image.ImageLoader;
import app.imageloader.PictureSelectorHelper;
import app.net.OssCredentialProvider;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.LogUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import app.ui.binding.ImageItemBinding;
import app.member.profile.ProfilePresenter;
import app.member.profile.ProfileView;
import com.bytedance.applog.tracker.Tracker;

import java.io.File;
import java.util.List;

/**
 * 头像查看页
 */
public class UserAvatarActivity extends BaseActivity implements ProfileView {
    /**
     * Tag for the picker-result logs.
     */
    public static final String TAG = UserAvatarActivity.class.getSimpleName();

    /**
     * When isOutsidePage is true, the button saves the image instead of changing the avatar.
     */
    public static void start(Context context, String url, long id, boolean isOutsidePage) {
        Intent starter = new Intent(context, UserAvatarActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("uid", id);
        starter.putExtra("isOutsidePage", isOutsidePage);

        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public String getPageId() {
        return "user_avatar";
    }

    public ImageItemBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    /**
     * Bound to the main looper so that OSS completion callbacks, which may arrive off the main
     * thread, can show toasts.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public final void initViews() {
        long id = getIntent().getLongExtra("uid", 0);
        boolean isOutsidePage = getIntent().getBooleanExtra("isOutsidePage", false);
        binding.textView.setText(isOutsidePage ? "保存头像" : "修改头像");
        String url = getIntent().getStringExtra("url");
        // With no URL there is nothing to save or replace, so the button is hidden in both modes.
        if (TextUtils.isEmpty(url)) {//本地默认头像
            ImageLoader.loadResource(this, R.mipmap.default_avatar2, binding.imageView2);
            binding.textView.setVisibility(View.GONE);
        } else {
            ImageLoader.loadUrlInto(this, url, binding.imageView2);
        }
        binding.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // isOutsidePage is captured from the intent in initViews, so the mode is fixed for
                // the life of the activity.
                if (isOutsidePage) {
                    ImageUtils.saveImageWithPermission(UserAvatarActivity.this, url);
                } else {
                    openPicker();
                }
            }
        });
        binding.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
    }

    public final void openPicker() {
        PictureSelectorHelper.openSelector(this, 0, null, 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // A null or empty result does nothing, just like onCancel.
                if (result != null && result.size() > 0) {
                    LogUtils.debug("onResult() called with: result.size() = [" + result.size() + "]");
                    for (LocalMedia media : result) {
                        LogUtils.infoTagged(TAG, "是否压缩:" + media.isCompressed());
                        LogUtils.infoTagged(TAG, "压缩:" + media.getCompressPath());
                        LogUtils.infoTagged(TAG, "原图:" + media.getPath());
                        LogUtils.infoTagged(TAG, "绝对路径:" + media.getRealPath());
                        LogUtils.infoTagged(TAG, "是否裁剪:" + media.isCut());
                        LogUtils.infoTagged(TAG, "裁剪:" + media.getCutPath());
                        LogUtils.infoTagged(TAG, "是否开启原图:" + media.isOriginal());
                        LogUtils.infoTagged(TAG, "原图路径:" + media.getOriginalPath());
                        LogUtils.infoTagged(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                        LogUtils.infoTagged(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                        LogUtils.infoTagged(TAG, "Size: " + media.getSize());
                        if (LogUtils.isDebugEnabled()) {
                            LogUtils.debugTagged(TAG, "压缩后大小: " + new File(media.getCompressPath()).length());
                        }
                        ToastUtils.showShort("正在上传...");
                        // Only the cropped path is uploaded; uploadFile skips an empty path, so
                        // for such an item only the toast appears.
                        uploadFile(media.getCutPath());
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public final void uploadFile(final String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        // The key is derived from the local path by FileUtils, and this key is what is later sent
        // to the server as the avatar.
        final String objectKey = FileUtils.generateFileName(filepath);
        PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", objectKey, filepath);
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
        });
        // A new client is created for each upload from the shared credential provider.
        OSS oss = OssCredentialProvider.getInstance().createClient();
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only the object key, not a URL, is passed to the presenter.
                getPresenter().uploadAvatar(objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtils.error("onFailure() called with: request = [" + request + "], clientException = [" + clientException + "], serviceException = [" + serviceException + "]");
                // Posted to the main looper because the toast must be shown from the UI thread.
                handler.post(() -> ToastUtils.showShort("上传失败，请重试"));
            }
        });
    }

    @Override
    public void showAvatar(String avatar) {
        // The cached user info is updated and saved before the change is posted, so listeners that
        // read UserManager see the new avatar.
        UserMainInfo u = UserManager.getInstance().getUserInfo();
        u.setAvatar(avatar);
        UserManager.getInstance().saveUserInfo(u);
        UserManager.getInstance().postUserInfoChanged(1);

        ImageLoader.loadUrlDefault(this, avatar, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String url, Bitmap resource) {
                // The image loads asynchronously, so if the activity has finished in the meantime
                // the view is left untouched.
                if (isFinished()) {
                    return;
                }
                binding.imageView2.setImageBitmap(resource);
                ToastUtils.showShort("修改成功");
            }
        });
    }

    public ProfilePresenter presenter;

    public final ProfilePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ProfilePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no upload ever succeeded, since getPresenter is only called from the OSS
        // success callback.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * The profile and follow callbacks are unused on this screen.
     */
    @Override
    public void showUserInfo(UserMainInfo userInfo) {
    }

    @Override
    public void showFollowStatus(int result) {
    }
}
