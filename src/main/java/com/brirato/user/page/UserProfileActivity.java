/*
 * Lets the user change a nickname and pick a new avatar image. onCreate inflates the binding, then
 * setupListeners wires the clicks and opens the keyboard after a delay, and setupNameInput
 * installs UserNameFilter and a TextWatcher. The filter limits the weighted length, and the
 * watcher strips special characters and updates the clear icon, the counter and the save button.
 * Submitting posts the name to /api/member/upUsername and on success leaves through onBackPressed.
 * For the avatar, pickImages feeds each selected image to uploadFile, whose object key goes to
 * updateAvatar, and the URL the server returns is shown by showAvatarImage.
 */
package com.brirato.user.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;

import app.bridge.AppUrls;
import app.base.BaseActivity;
import app.image.ImageLoader;
import app.net.JsonCallback;
import app.net.OssCredentialProvider;
import app.imageloader.PictureSelectorHelper;
import app.statusbar.StatusBarUtils;
import app.util.FileUtils;
import app.util.KeyboardUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ThrottleUtils;
import app.util.toast.ToastUtils;
import res.ids.ViewIdRes;
import ui.binding2.EditProfileBinding;
import analytics.track.ClickTracker;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/user/profile")
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the per-image details written in pickImages.
     */
    public static final String TAG2 = UserProfileActivity.class.getSimpleName();
    /**
     * Assigned in onCreate before either setup method runs, because every listener and callback
     * below reaches its views through it.
     */
    public EditProfileBinding binding;
    /**
     * Bound to the main looper, so Runnables posted from the upload failure callback run on the UI
     * thread whatever thread the callback uses.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Does not call super; it opens the /app/main route and then finishes, so leaving this screen
     * always goes to that route. updateUsername also relies on this after a save.
     */
    @Override
    public void onBackPressed() {
        // 跳回首页
        goToMain();
        finish();
    }

    public final void goToMain() {
        ARouter.getInstance().build("/app/main").navigation();
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the throttle check, so rapid repeat clicks are still
        // recorded even though they are then ignored.
        ClickTracker.trackViewClick(v);
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        int vid = v.getId();
        if (vid == ViewIdRes.backButtonId) {
            onBackPressed();
        } else if (vid == ViewIdRes.clearButtonId) {
            // Clearing fires the TextWatcher, which hides the clear icon, shrinks the text and
            // disables the save button.
            binding.inputEdit.setText("");
        } else if (vid == ViewIdRes.submitButtonId) {
            KeyboardUtils.hideKeyboard(this, binding.inputEdit);
            // The text is sent as typed, having already passed through UserNameFilter and the
            // special-character stripping in onTextChanged.
            updateUsername(binding.inputEdit.getText().toString());
        } else if (vid == ViewIdRes.pickImageButtonId) {
            pickImages();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before setupListeners and setupNameInput, since both dereference
        // binding.
        binding = EditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setLightStatusBar(this, false);
        setupListeners();
        setupNameInput();
    }

    public final void setupNameInput() {
        EditText editText = binding.inputEdit;
        // One filter instance is shared, so the watcher's toast and counter read the same
        // maxLength that the filter enforces.
        UserNameFilter userNameFilter = new UserNameFilter();
        editText.setFilters(new InputFilter[]{userNameFilter});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = editText.getText().toString();
                String filtered = StringUtils.removeSpecialChars(str);
                if (!str.equals(filtered)) {
                    // setText re-enters this watcher and the filter. On the second pass str equals
                    // filtered, so the rewrite stops after one round.
                    editText.setText(filtered);
                    editText.setSelection(filtered.length());  // 将光标定位到最后
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The counter, the toast and the save threshold all use this width from
                // StringUtils, not s.length().
                int charCount = StringUtils.getStringWidth(str);
                if (TextUtils.isEmpty(str)) {
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    // Checked on every edit while the width is at or above the limit, apart from
                    // the filter's own toast when it rejects an insert.
                    if (charCount >= userNameFilter.maxLength)
                        ToastUtils.showShort("用户昵称最多可输入" + userNameFilter.maxLength + "个字符");
                }
                editText.setTextSize(s.length() == 0 ? 14 : 16); // 输入有文字的时候字体放大一点
                // Fewer than 4 counted characters keeps tvSave disabled. setupListeners also
                // starts it disabled, to match the empty field.
                binding.tvSave.setEnabled(charCount >= 4);
                // Shows the width over the limit, e.g. a width of 7 displays "7/20".
                binding.tvProfileTip.setText(charCount + "/" + userNameFilter.maxLength);
            }
        });
    }


    public final void setupListeners() {
        binding.tvSave.setEnabled(false);
        binding.tvSave.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        // All four views share onClick, which dispatches by comparing the view id with ViewIdRes
        // values.
        binding.tvNickname.setOnClickListener(this);
        binding.ivAvatar.setOnClickListener(this);

        // 延迟 200ms 弹出键盘
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(UserProfileActivity.this, binding.inputEdit);
            }
        }, 200);

    }

    public final void pickImages() {
        PictureSelectorHelper.openSelector(this, 0, null, 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // A null or empty result does nothing, and so does onCancel.
                if (result != null && result.size() > 0) {
                    LogUtils.debug("onResult() called with: result.size() = [" + result.size() + "]");
                    for (LocalMedia media : result) {
                        LogUtils.infoTagged(TAG2, "是否压缩:" + media.isCompressed());
                        LogUtils.infoTagged(TAG2, "压缩:" + media.getCompressPath());
                        LogUtils.infoTagged(TAG2, "原图:" + media.getPath());
                        LogUtils.infoTagged(TAG2, "绝对路径:" + media.getRealPath());
                        LogUtils.infoTagged(TAG2, "是否裁剪:" + media.isCut());
                        LogUtils.infoTagged(TAG2, "裁剪:" + media.getCutPath());
                        LogUtils.infoTagged(TAG2, "是否开启原图:" + media.isOriginal());
                        LogUtils.infoTagged(TAG2, "原图路径:" + media.getOriginalPath());
                        LogUtils.infoTagged(TAG2, "Android Q 特有Path:" + media.getAndroidQToPath());
                        LogUtils.infoTagged(TAG2, "宽高: " + media.getWidth() + "x" + media.getHeight());
                        LogUtils.infoTagged(TAG2, "Size: " + media.getSize());
                        // The compressed file is read from disk only when debug logging is on.
                        if (LogUtils.isDebugEnabled())
                            LogUtils.debugTagged(TAG2, "压缩后大小: " + new File(media.getCompressPath()).length());
                        ToastUtils.showShort("正在上传...");
                        // Each selected item starts its own upload and, if that succeeds, its own
                        // avatar update. An empty cut path makes uploadFile return without
                        // uploading.
                        uploadFile(media.getCutPath());
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public final void uploadFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) return;
        // The callback captures objectKey and later sends it as the avatar parameter, so the
        // stored object and the server record share one key.
        String objectKey = FileUtils.generateFileName(filepath);
        PutObjectRequest request = new PutObjectRequest("example-bucket", objectKey, filepath);
        request.setProgressCallback((request1, currentSize, totalSize) -> {
        });
        //异步上传
        OssCredentialProvider.getInstance().createClient().asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // The key reaches the server only after the upload succeeds, so a failed upload leaves
            // the avatar unchanged.
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 请求成功
                updateAvatar(objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //请求异常
                LogUtils.error("onFailure() called with: request = [" + request + "], clientException = [" + clientException + "], serviceException = [" + serviceException + "]");
                // The toast is posted through handler, so it is shown on the main looper.
                UserProfileActivity.this.handler.post(() -> {
                    ToastUtils.showShort("上传失败，请重试");
                });
            }
        });
    }

    public final void updateAvatar(String key) {
        PostRequest request = OkGo.post(AppUrls.getFullUrl("/api/member/upAvatar"));
        // The parameter is the storage object key. The server's reply data is then treated as an
        // image URL by showAvatarImage.
        request.params("avatar", key);

//        上传头像返回数据
        request.execute(new JsonCallback<BBObject<String>>() {
            @Override
            public void handleData(BBObject<String> stringBBObject) {
                // Returns early when isFinished() reports true, so a closed screen's views are not
                // touched.
                if(UserProfileActivity.this.isFinished())return;
                showAvatarImage(stringBBObject.getData());
            }
        });
    }

    public final void updateUsername(String name) {
        PostRequest request = OkGo.post(AppUrls.getFullUrl("/api/member/upUsername"));
        request.params("username", name);

        request.execute(new JsonCallback<BBObject<Object>>() {
            @Override
            public void handleData(BBObject<Object> data) {
                // The toast shows even if the screen has closed, but back navigation happens only
                // while it is still open.
                ToastUtils.showShort("设置成功");
                if (!UserProfileActivity.this.isFinished()) {
                    onBackPressed();
                }
            }
        });
    }

    public final void showAvatarImage(String url) {
        ImageLoader.loadUrlDefault(this, url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String imagePath, Bitmap bitmap) {
                // Same guard as in updateAvatar. The success toast comes only after the bitmap
                // loads, so a failed load shows none.
                if(isFinished())return;
                binding.ivAvatar.setImageBitmap(bitmap);
                ToastUtils.showShort("设置成功");
            }
        });
    }

    /**
     * Weighs each character that matches chinesePattern as 2 and any other character as 1, and
     * rejects input that would push the weighted total past maxLength.
     */
    public class UserNameFilter implements InputFilter {

        /**
         * This limit is also what the watcher's counter and toast display.
         */
        public int maxLength = 20; // 最大长度
        /**
         * Matches one character in the range U+4E00 to U+9FA5.
         */
        public String chinesePattern = "[\\u4e00-\\u9fa5]"; // 中文字符正则表达式

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would be with the replaced range dstart..dend removed, so text
            // that is being overwritten is not counted against the new input.
            String destString = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            int count = countChineseChars(destString);
            int destLength = destString.length() + count;
            String sourceString = source.subSequence(start, end).toString();
            count = countChineseChars(sourceString);
            int sourceLength = sourceString.length() + count;
            // The whole insert is dropped, with no truncation. E.g. existing weight 18 plus source
            // "ab中" (3 + 1 = 4) gives 22 > 20, so nothing is inserted. Source "a" gives 19 and is
            // accepted.
            if (destLength + sourceLength > maxLength) {
                source = "";
                ToastUtils.showShort("用户昵称最多可输入" + maxLength + "个字符");
            }
            return source;
        }

        public final int countChineseChars(String input) {
            int count = 0;
            Pattern pattern = Pattern.compile(chinesePattern);
            Matcher matcher = pattern.matcher(input);

            // 计算中文字符数量
            while (matcher.find()) {
                // The pattern has no groups, so groupCount() is 0 and the loop runs once per
                // match. The count therefore equals the number of matched characters.
                for (int i = 0; i <= matcher.groupCount(); i++) {
                    count++; // 每个匹配的中文字符计数为 1
                }
            }

            return count;
        }
    }
}
