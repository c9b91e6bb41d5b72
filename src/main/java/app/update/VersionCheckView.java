/*
 * Receives the version check's start, its finish and any newer build found.
 */
package app.update;

import com.brirato.yinge.bean.UpdateInfo;

import app.base.BaseView;

public interface VersionCheckView extends BaseView {

    void onCheckStarted();

    void onCheckFinished();

    void onNewVersionFound(UpdateInfo info);
}
