/*
 * Receives the stages of an APK download from AppUpdatePresenter, including percent progress and
 * the final path.
 */
package app.update;

import app.base.BaseView;

public interface AppUpdateView extends BaseView {

    void onDownloadStart();

    void onDownloadProgress(int process, long currentSize);

    void onDownloadError(String message);

    void onDownloadSuccess(String apkPath);
}
