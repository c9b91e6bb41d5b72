/*
 * Gets a newer app build onto the device, either by downloading the APK itself or by handing the
 * download URL to the system browser. updateSelf is the entry point: it reuses a file already in
 * the download directory whose length matches the size in UpdateInfo, starts a tagged download
 * otherwise, and falls back to the browser when external storage is not mounted or any step
 * throws. Download stages reach an AppUpdateView. installApk takes the resulting path and, when
 * the app may not install unknown apps, asks the user through a dialog first.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.brirato.yinge.bean.UpdateInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import app.base.BasePresenter;
import app.base.ConfirmDialog;
import app.permission.PermissionUtils;
import app.util.AppContextUtils;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.LogUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public class AppUpdatePresenter extends BasePresenter<AppUpdateView> {
    public static final String TAG = "a";

    public AppUpdatePresenter(AppUpdateView view) {
        super(view);
    }

    /**
     * Static, so it needs no view. It opens the URL with ACTION_VIEW from the application context,
     * and FLAG_ACTIVITY_NEW_TASK is set because that context is not an activity.
     */
    public static void openDownloadUrl(UpdateInfo info) {
        LogUtils.infoTagged(TAG, "updateByWeb() called");
        String url = info.getAppUrl();
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        Context context = AppContextUtils.getAppContext();
        Uri uri = Uri.parse(url);//指定网址
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Names the file after the version, e.g. version 2.1 gives a name ending in _2.1.apk inside
     * the download directory. If locating that directory throws, null is returned instead.
     */
    public static File getApkFile(String version) {
        File apkFile = null;
        try {
            apkFile = new File(FileUtils.getDownloadDir(), "Yinge_" + version + ".apk");
        } catch (Exception e) {
        }
        return apkFile;
    }


    /**
     * @param targetApk 预览apk
     * @param info      版本信息
     * @return 返回true如果apk有效，否则返回false
     */
    public boolean isApkValid(String targetApk, UpdateInfo info) {
        File file = new File(targetApk);
        boolean result = false;
        if (!file.exists()) {
            return result;
        }
        long length = file.length();
        long size = info.getSize();
        // Only an exact byte match with the advertised size counts as valid, so a partial or stale
        // file fails the check and is deleted. A failed delete is only logged and the result is
        // still false.
        if (length == size) {
            result = true;
        } else {
            boolean delete = file.delete();
            if (!delete) {
                LogUtils.debugTagged(TAG, "updateBySelf apkFile delete fail");
            }
        }
        LogUtils.debugTagged(TAG, "checkApk() called with: targetApk = [" + targetApk + "], result = [" + result + "]");
        return result;
    }

    public void updateSelf(UpdateInfo info) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //先从已下载的目录中获取apk文件
            try {
                File file = getApkFile(info.getLastVersion());
                String targetPath = file.getAbsolutePath();
                // A cached file that passes the check is reported to the view as a finished
                // download, with no network request.
                if (isApkValid(targetPath, info) && !isDetached()) {
                    view.onDownloadSuccess(targetPath);
                } else {
                    startDownload(info);
                }
            } catch (Exception e) {
                LogUtils.errorTagged(TAG, "updateBySelf() called with: e = [" + e + "]");
                e.printStackTrace();
                openDownloadUrl(info);
            }
        } else {
            openDownloadUrl(info);
        }
    }

    /**
     * With the install-unknown-apps permission, the file goes straight to
     * AppUtils.requestFileAccess; without it, the user is asked first.
     */
    public void installApk(FragmentActivity object, final String apkPath) {
        if (PermissionUtils.canInstallUnknownApps()) {
            AppUtils.requestFileAccess(new File(apkPath));
        } else {
            showInstallPermissionDialog(object, apkPath);
        }
    }

    public final void showInstallPermissionDialog(FragmentActivity object, final String apkPath) {
        // With no activity able to host the dialog, the file access request is made directly.
        if (object == null || object.isFinishing()) {
            AppUtils.requestFileAccess(new File(apkPath));
            return;
        }
        // The dialog is shown before its buttons are set up. Cancel only dismisses it, while the
        // positive button dismisses it and then makes the file access request. Both clicks are
        // also reported to the tracking library.
        ConfirmDialog dialog = new ConfirmDialog(object, null, "请允许安装应用", false);
        dialog.show();
        dialog.setNegativeText("取消");
        dialog.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        dialog.setPositiveText("去设置");
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                dialog.dismiss();
                AppUtils.requestFileAccess(new File(apkPath));
            }
        });
    }

    public final void startDownload(UpdateInfo info) {
        File file = getApkFile(info.getLastVersion());
        String savePath = file.getPath();
        LogUtils.debugTagged(TAG, "startDownload() called savePath: " + savePath + ", url: " + info.getAppUrl());
        File apkFile = new File(savePath);
        LogUtils.debugTagged(TAG, "updateBySelf() called with: apkPath = [" + savePath + "], apkFile.exists: " + apkFile.exists());
        // The request is tagged update so OkGo can find it by that tag. FileCallback writes to the
        // directory and file name derived from getApkFile.
        OkGo.<File>get(info.getAppUrl()).tag("update")
                .execute(new FileCallback(apkFile.getParent(), apkFile.getName()) {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtils.debugTagged(TAG, "onFinish() called");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();
                        LogUtils.debugTagged(TAG, "updateByDownload onSuccess() called with: file = [" + file + "]");
                        if (view != null) {
                            view.onDownloadSuccess(file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if (view != null) {
                            // Progress becomes a whole percent by truncation, e.g. a fraction of
                            // 0.456 becomes 45, sent along with the bytes received so far.
                            view.onDownloadProgress((int) (progress.fraction * 100), progress.currentSize);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        LogUtils.errorTagged(TAG, "onError() called with: response.message() = [" + response.message() + "]");
                        if (view != null) {
                            view.onDownloadError(response.message());
                        }
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        if (view != null) {
                            view.onDownloadStart();
                        }
                    }
                });
    }

}
