/*
 * Presents an app update in a dialog, then downloads and installs the new package. newInstance
 * supplies the host activity and UpdateInfo, which bindUpdateInfo shows. The install button
 * requests storage permission, then AppUpdatePresenter downloads and reports back through the
 * AppUpdateView callbacks. These callbacks swap the buttons for a progress bar, then validate and
 * install the file. A failed or damaged download opens a confirm dialog offering a retry or a
 * browser download; a forced update hides cancel and, on the browser path, finishes all
 * activities.
 */
package com.brirato.yinge.feature.updateVersion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.UpdateInfo;
import com.velvania.comm.base.BaseDialogFragment;

import app.update.AppUpdatePresenter;
import app.update.AppUpdateView;
import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.permission.PermissionUtils;
import app.util.AppContextUtils;
import app.util.LogUtils;
import app.util.toast.ToastUtils;
import com.bytedance.applog.tracker.Tracker;

import java.math.BigDecimal;
import java.util.List;

public class UpdateDownloadDialog extends BaseDialogFragment implements AppUpdateView, View.OnClickListener {
    private static final String TAG = UpdateDownloadDialog.class.getSimpleName();

    View rootView;
    TextView versionText;
    TextView sizeText;
    TextView descText;
    TextView cancelButton;
    TextView installButton;
    LinearLayout installLayout;
    View divider;

    RelativeLayout progressContainer;
    ProgressBar progressBar;
    TextView progressText;
    TextView percentText;//percent
    UpdateInfo updateInfo;
    /**
     * Created in onActivityCreated and detached in onDestroy.
     */
    AppUpdatePresenter downloader;
    /**
     * Package size in MB, set by bindUpdateInfo and shown as the total beside the download
     * progress.
     */
    float fileSizeMb;
    /**
     * Set only by newInstance. A dialog rebuilt through the empty constructor has host and
     * updateInfo null.
     */
    private BaseActivity host;
    /**
     * Cleared in onActivityCreated and set in onDestroyView. Download callbacks check it so they skip UI work once it is
     * set.
     */
    private boolean destroyed = false;

    public UpdateDownloadDialog() {
    }

    public static UpdateDownloadDialog newInstance(BaseActivity context, UpdateInfo info) {
        UpdateDownloadDialog updateApkPresenter = new UpdateDownloadDialog();
        // Assigned to fields rather than put in arguments, so neither value survives the fragment
        // being recreated.
        updateApkPresenter.host = context;
        updateApkPresenter.updateInfo = info;
        return updateApkPresenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so that a view created again receives download callbacks.
        destroyed = false;
        downloader = new AppUpdatePresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debugTagged(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // 531 is the request code passed by onSettingConfirm when it opens settings. On return,
        // the storage permission is checked again and the download starts only if it was granted.
        if (531 == requestCode) {
            boolean hasPermission = PermissionUtils.hasPermissions(PermissionUtils.PERMISSIONS_STORAGE);
            if (hasPermission) {
                startDownload();
            } else {
                ToastUtils.showShort("没有权限，无法下载哦~");
            }
        }
    }

    private void startDownload() {
        if (updateInfo == null) {
            tryDownload();
        }
        // Progress and the result come back through the AppUpdateView callbacks of this class.
        downloader.updateSelf(updateInfo);
    }

    private void openUrlInBrowser(String url) {
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }

        Context context = AppContextUtils.getAppContext();

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Required because the activity is started from the application context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onDownloadStart() {
        showDownloading();
    }

    @Override
    public void onDownloadProgress(int progressPercent, long currentSize) {
        // Converts bytes to MB for display; for example, 1572864 bytes gives 1.5.
        updateProgress(progressPercent, (float) (currentSize * 1.0 / (1024 * 1024)));
    }

    @Override
    public void onDownloadError(String msg) {
        // Skips the failure dialog once the fragment is detached or its view is destroyed.
        if (!isAdded() || destroyed) return;
        showDownloadFailedDialog(this, updateInfo);
    }

    @Override
    public void onDownloadSuccess(String apkPath) {
        LogUtils.debugTagged(TAG, "onFinish() called with: filePath = [" + apkPath + "], isDestroy: " + destroyed);
        if (destroyed) return;
        // A file that fails the check goes through onDownloadError, so the user gets the same
        // retry and browser choices.
        if (downloader.isApkValid(apkPath, updateInfo)) {
            showInstallButton();
            downloader.installApk(getActivity(), apkPath);
        } else {
            onDownloadError(getString(R.string.update_apk_damaged));
        }
    }

    private void initViews() {
        installLayout = rootView.findViewById(R.id.layout_install);
        versionText = rootView.findViewById(R.id.text_version);
        descText = rootView.findViewById(R.id.text_desc);
        sizeText = rootView.findViewById(R.id.text_size);
        divider = rootView.findViewById(R.id.divider);

        cancelButton = rootView.findViewById(R.id.button_cancel);
        installButton = rootView.findViewById(R.id.button_install);
        cancelButton.setOnClickListener(this);
        installButton.setOnClickListener(this);

        progressContainer = rootView.findViewById(R.id.layout_progress);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressText = rootView.findViewById(R.id.progress_text);
        percentText = rootView.findViewById(R.id.text_percent);

        bindUpdateInfo();
        setOutsideCancelable(false);
    }

    private void applyForcedLayout(boolean isForced) {
        // A forced update leaves only the install button. Weight 0 with a fixed width stops it
        // stretching across the row. Non-forced layouts are left as inflated.
        if (isForced) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            int width = (int) getResources().getDimension(R.dimen.update_button_width);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) installButton.getLayoutParams();
            layoutParams.weight = 0;
            layoutParams.width = width;
            installButton.setLayoutParams(layoutParams);
        }
    }

    private void tryDownload() {
        // Dismisses the dialog only while it is visible and its view exists. Any exception from
        // dismiss is printed, not rethrown.
        if (isVisible() && !destroyed) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindUpdateInfo() {
        // Nothing is shown when the dialog was not created through newInstance.
        if (updateInfo == null) return;
        applyForcedLayout(updateInfo.isForcedUpdate());
        String versionFormat = getString(R.string.update_version_format);
        String version = updateInfo.getLastVersion();
        version = String.format(versionFormat, version);
        // Size is divided into MB; for example, 5242880 gives 5.0, which is also the total used by
        // updateProgress.
        fileSizeMb = (float) (updateInfo.getSize() * 1.0 / (1024 * 1024));
        String size = getString(R.string.update_size_format);
        size = String.format(size, fileSizeMb);
        versionText.setText(version);
        descText.setText(updateInfo.getDesc());
        sizeText.setText(size);
    }

    private void showDownloading() {
        // Progress replaces the buttons and the size line, starting from 0 percent and 0 MB.
        progressBar.setMax(100);
        progressContainer.setVisibility(View.VISIBLE);
        installLayout.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        updateProgress(0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.layout_dialog_update, container);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloader != null) downloader.detach();
    }

    public void showInstallButton() {
        // Shown after a valid download, just before the installer is launched.
        progressContainer.setVisibility(View.GONE);
        installLayout.setVisibility(View.VISIBLE);
        installButton.setText("安装");
    }

    private void updateProgress(int progress, float size) {
        LogUtils.debugTagged(TAG, "updateProgress() called with: progress = [" + progress + "], size = [" + size + "]");
        // The bar and percent always update. The formatted size text is only built under the
        // isAdded()/destroyed guard.
        percentText.setText(String.valueOf(progress) + "%");
        progressBar.setProgress(progress);
        if (isAdded() && !destroyed) {
            String progressFormat = getString(R.string.update_download_progress);
            progressFormat = String.format(progressFormat, formatSize(size), formatSize(fileSizeMb));
            progressText.setText(progressFormat);
        }
    }

    private static String formatSize(float size) {
        // The float's exact binary value is rounded half up to one decimal place: 1.25f gives
        // "1.3", and 12.34f gives "12.3".
        return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.button_install:
                requestPermissionAndDownload();
                break;
            case R.id.button_cancel:
                // Cancel only dismisses the dialog; tryDownload starts no download.
                tryDownload();
                break;
        }
    }

    private void showDownloadFailedDialog(final UpdateDownloadDialog dialog, final UpdateInfo info) {
        // Without a host there is no activity for the confirm dialog, so this dialog is only
        // dismissed.
        if (host == null) {
            dismiss();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(host, null, "网络不佳，安装包下载失败");
        confirmDialog.show();
        confirmDialog.setNegativeText("浏览器下载");
        confirmDialog.setPositiveText("重试");
        // A forced update cannot be backed out of; the user has to pick retry or browser.
        if (info.isForcedUpdate()) {
            confirmDialog.setCancelable(false);
        }
        confirmDialog.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Tracker.onClick(dialogInterface, which);
                dialogInterface.dismiss();
                dialog.dismiss();
                // Closes both dialogs and opens the package URL. For a forced update, all
                // activities are then finished.
                openUrlInBrowser(info.getAppUrl());
                if (info.isForcedUpdate() && host != null) {
                    BaseActivity.finishAll();
                }
            }
        });
        confirmDialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Tracker.onClick(dialog, which);
                dialog.dismiss();
                // Retrying calls startDownload again with the same UpdateInfo and skips the
                // permission request.
                UpdateDownloadDialog.this.startDownload();
            }
        });
    }


    private void requestPermissionAndDownload() {
        if (host == null) {
            dismiss();
        }
        // Requests storage permission. A grant starts the download, a denial shows a toast, and a
        // permanent denial offers the settings dialog.
        PermissionUtils.requestPermissions(host, new PermissionUtils.PermissionCallback() {
            @Override
            public void onAlwaysDenied(@NonNull List<String> deniedForeverList) {
                // Passing this callback on means onSettingConfirm runs if the user chooses to open
                // settings from that dialog.
                PermissionUtils.showSettingDialog(getActivity(), PermissionUtils.describePermissions(deniedForeverList) + "下载哦~", this, deniedForeverList);

            }

            @Override
            public void onDenied(@NonNull List<String> deniedPermissionList) {
                super.onDenied(deniedPermissionList);
                ToastUtils.showShort("没有权限，无法下载哦~");

            }

            @Override
            public void onGranted(@NonNull List<String> grantedPermissionList) {
                super.onGranted(grantedPermissionList);
                startDownload();
            }

            @Override
            public void onSettingConfirm(@NonNull List<String> permissionDeniedForever) {
                super.onSettingConfirm(permissionDeniedForever);
                PermissionUtils.openSettingsForFragment(UpdateDownloadDialog.this, 531);

            }
        }, PermissionUtils.PERMISSIONS_STORAGE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone; onDownloadSuccess, onDownloadError, updateProgress and
        // tryDownload check this flag.
        destroyed = true;
    }

}
