/*
 * Posts to the start endpoint and, when the returned data carries version info, tells a
 * VersionCheckView about a newer build and stores the has-new flag in shared settings. Start and
 * finish reach the view only while the presenter is attached.
 */
package app.update;

import com.brirato.yinge.bean.DataStartBean;
import com.brirato.yinge.bean.UpdateInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.SpUtils;

/**
 * app版本检测
 */
public class VersionCheckPresenter extends BasePresenter<VersionCheckView> {

    public VersionCheckPresenter(VersionCheckView view) {
        super(view);
    }
    /**
     * Fires one asynchronous POST with no body parameters, and the results arrive through the
     * callback below.
     */
    public void fetchStartData() {
        String url = AppUrls.getFullUrl("/api/start");
        OkGo.<BBObject<DataStartBean>>post(url)
                .execute(new JsonCallback<BBObject<DataStartBean>>() {
                    @Override
                    public void onStart(Request<BBObject<DataStartBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) {
                            return;
                        }
                        view.onCheckStarted();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) {
                            return;
                        }
                        view.onCheckFinished();
                    }

                    @Override
                    public void handleData(BBObject<DataStartBean> object) {
                        if (isDetached()) {
                            return;
                        }
                        // A missing data or version object ends handling without touching the
                        // stored flag, so a previous value stays.
                        if (object.getData() == null || object.getData().getVersion() == null) {
                            return;
                        }
                        UpdateInfo info = object.getData().getVersion();
                        boolean hasNew = info.isHasNew();
                        if (hasNew) {
                            view.onNewVersionFound(info);
                        }
                        // The flag is written whether or not a new version was found, so a false
                        // result clears an earlier true. It is written after the view callback.
                        SpUtils.putBoolean("setting", "versnew", hasNew);
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        super.onException(errorCode, errorMsg);
                    }
                });

    }
}
